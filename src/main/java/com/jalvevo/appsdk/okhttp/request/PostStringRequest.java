package com.jalvevo.appsdk.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POSTs text or bytes. When mediaType is null the body has no type, and the Content-type header added by
 * the caller is used.
 */
public class PostStringRequest extends OkHttpRequest {
    private RequestBody body;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        body = RequestBody.create(mediaType, content);
    }

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, byte[] content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        body = RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.post(body).build();
    }
}
