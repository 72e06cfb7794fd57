/*
 * Fluent base for request builders. T is the concrete builder, so url and addHeader return the
 * subclass type and calls chain. Subclasses supply build().
 */
package com.jalvevo.appsdk.okhttp.builder;

import com.jalvevo.appsdk.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common parts of building a request: url, tag, headers, params and id.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Passed through to the callbacks. It stays 0 because nothing in this class sets it.
     */
    protected int id;

    public T url(String url) {
        this.url = url;
        // Unchecked cast that relies on each subclass declaring itself as T, as GetBuilder does.
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
