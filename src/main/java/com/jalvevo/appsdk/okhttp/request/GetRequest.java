/*
 * GET form of OkHttpRequest. The base applies url, tag and headers, and this class appends params
 * as query parameters.
 */
package com.jalvevo.appsdk.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        // With no params, the url set by the base builder is used as is. Otherwise HttpUrl.get
        // parses it and throws on an invalid url, which RequestCall reports through onError.
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each value is percent-encoded and any query already in the url is kept. For
                // example, ?a=1 plus b "x y" gives ?a=1&b=x%20y.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build());
        }
        return builder.get().build();
    }
}
