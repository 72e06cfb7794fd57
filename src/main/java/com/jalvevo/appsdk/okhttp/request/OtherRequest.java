package com.jalvevo.appsdk.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 其他方法的请求（如 HEAD）：请求体用 requestBody，没有时用文本 content，都没有则不带请求体
 */
public class OtherRequest extends OkHttpRequest {
    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(null, content);
        }
        return builder.method(method, body).build();
    }
}
