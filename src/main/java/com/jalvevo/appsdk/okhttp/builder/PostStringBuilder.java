/*
 * Collects a text or byte body and its media type for a POST, then turns them into a
 * PostStringRequest call.
 */
package com.jalvevo.appsdk.okhttp.builder;

import android.text.TextUtils;

import com.jalvevo.appsdk.okhttp.request.PostStringRequest;
import com.jalvevo.appsdk.okhttp.request.RequestCall;
import com.jalvevo.appsdk.util.YDConstant;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private byte[] byteContent;
    private MediaType mediaType;


    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder content(byte[] content) {
        this.byteContent = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Each build adds the fixed User-Agent, token and version headers, taking the first two
        // from shared constants.
        addHeader("User-Agent", YDConstant.ua);
        addHeader("User-AppToken", YDConstant.appToken);
        addHeader("User-Version", "1.0.0");


        // A non-empty string body wins; otherwise the byte body is used, even if it was never set.
        if (!TextUtils.isEmpty(content)) {
            return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
        } else {
            return new PostStringRequest(url, tag, params, headers, byteContent, mediaType, id).build();
        }
    }
}
