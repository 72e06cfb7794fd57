/*
 * Builder contract for setting a whole parameter map or adding one key-value pair.
 */
package com.jalvevo.appsdk.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
