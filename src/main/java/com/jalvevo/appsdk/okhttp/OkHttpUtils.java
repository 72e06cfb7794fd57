/*
 * Single network entry point. get() and postString() start builders, and RequestCall takes the
 * shared client from here and passes its Call to execute. execute enqueues the call and routes
 * every outcome through the two send helpers onto the main thread.
 */
package com.jalvevo.appsdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jalvevo.appsdk.okhttp.builder.GetBuilder;
import com.jalvevo.appsdk.okhttp.builder.PostStringBuilder;
import com.jalvevo.appsdk.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Network entry point of the SDK. All requests share one OkHttpClient; responses are parsed on the
 * okhttp thread, and onResponse / onError are both called on the main thread. Non-2xx responses,
 * request failures and parse exceptions all go to onError.
 */
public class OkHttpUtils {

    /**
     * Created once. RequestCall derives per-call clients from it with newBuilder, which share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Asynchronous and returns at once. For each call, the callback later receives one of onError
     * or onResponse.
     */
    public static void execute(Call call, final Callback callback, final int id) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers codes 200 to 299. For example, a 404 becomes an
                    // IOException naming the code.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here on the okhttp worker thread, so body work such as
                    // FileCallBack's disk write stays off the main thread.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The finally block closes the response whether parsing succeeded, threw or
                    // was skipped. Parsed results must not keep reading the body after this.
                    response.close();
                }
            }
        });
    }

    /**
     * Public so RequestCall can report build failures by the same route, passing a null call.
     */
    public static void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // A new main-looper Handler is made each time. Posting means onError runs on a later
        // main-thread pass, even when this is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private static void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }
}
