/*
 * Wraps one OkHttpRequest. execute builds the client and Request, then hands the Call to
 * OkHttpUtils.execute, and cancel stops that call. Timeouts are read only inside execute, so they
 * must be set before it.
 */
package com.jalvevo.appsdk.okhttp.request;

import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A request that can be given timeouts (in milliseconds), then executed, and can be cancelled.
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    /**
     * Values of 0 or less keep the shared client's timeouts.
     */
    private long connTimeOut;
    private long readTimeOut;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * If the request cannot be built (e.g. an invalid url), onError is called as well.
     */
    public void execute(Callback callback) {
        int id = okHttpRequest.getId();
        try {
            OkHttpClient client = OkHttpUtils.getOkHttpClient();
            // A derived client is built only when a timeout is set. For example, readTimeOut(5000)
            // alone gives a 5-second read timeout and keeps the shared connect timeout.
            if (connTimeOut > 0 || readTimeOut > 0) {
                OkHttpClient.Builder builder = client.newBuilder();
                if (connTimeOut > 0) {
                    builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                }
                if (readTimeOut > 0) {
                    builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                }
                client = builder.build();
            }
            // call is set only here, so cancel before execute does nothing. A second execute
            // replaces it, and cancel then reaches only the latest call.
            call = client.newCall(okHttpRequest.generateRequest());
        } catch (Exception e) {
            // Build failures never reach okhttp. They are posted to onError with a null Call.
            OkHttpUtils.sendFailResultCallback(null, e, callback, id);
            return;
        }
        OkHttpUtils.execute(call, callback, id);
    }

    public void cancel() {
        if (call != null) {
            // Cancelling an enqueued call makes okhttp report onFailure, which OkHttpUtils passes
            // on to onError.
            call.cancel();
        }
    }
}
