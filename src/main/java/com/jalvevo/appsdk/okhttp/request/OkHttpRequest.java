/*
 * Holds what one call needs and turns it into an okhttp Request in two steps. generateRequest
 * applies url, tag and headers, then calls the subclass buildRequest for the method and body.
 * build() only wraps this object in a RequestCall, and nothing is built until RequestCall.execute
 * calls generateRequest.
 */
package com.jalvevo.appsdk.okhttp.request;

import java.util.Map;

import okhttp3.Request;

/**
 * A request waiting to be sent; generateRequest() creates the okhttp Request.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /**
     * Both maps are stored by reference, so changing them before execute changes the request.
     */
    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    /**
     * Subclasses set the request method and body.
     */
    protected abstract Request buildRequest(Request.Builder builder);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends instead of replacing, but the source map already holds at most
                // one value per key.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return buildRequest(builder);
    }

    public int getId() {
        return id;
    }
}
