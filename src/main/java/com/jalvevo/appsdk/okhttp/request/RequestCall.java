package com.jalvevo.appsdk.okhttp.request;

import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 可设超时（毫秒）后执行、可取消的请求
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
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
     * 请求建不起来（如 url 不合法）时同样回调 onError
     */
    public void execute(Callback callback) {
        int id = okHttpRequest.getId();
        try {
            OkHttpClient client = OkHttpUtils.getOkHttpClient();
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
            call = client.newCall(okHttpRequest.generateRequest());
        } catch (Exception e) {
            OkHttpUtils.sendFailResultCallback(null, e, callback, id);
            return;
        }
        OkHttpUtils.execute(call, callback, id);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
