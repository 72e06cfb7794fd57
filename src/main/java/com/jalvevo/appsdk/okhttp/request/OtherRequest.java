package com.jalvevo.appsdk.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Request with another method (such as HEAD): the body is requestBody, or the text content if that is null,
 * and there is no body if both are null.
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
