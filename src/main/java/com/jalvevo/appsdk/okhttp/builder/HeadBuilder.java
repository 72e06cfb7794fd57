/*
 * Builds a HEAD request call from the inherited GET builder state, passing null for the first two
 * arguments.
 */
package com.jalvevo.appsdk.okhttp.builder;

import com.jalvevo.appsdk.okhttp.request.OtherRequest;
import com.jalvevo.appsdk.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
