/*
 * Base for template native-ad processors. It keeps the Context given at construction and declares
 * one call that loads an ad for an app id and slot id into the given container, reporting through
 * the listener.
 */
package com.jalvevo.appsdk.helper.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.common.IADNativeListener;

public abstract class AbsLDExpressSDKProcessor {

    protected Context activity;

    public AbsLDExpressSDKProcessor(Context activity) {
        this.activity = activity;
    }
    /**
     * 模板信息流
     * @param frameLayout
     * @param tAppId
     * @param tSpaceId
     */
    public abstract void nativeExpressAd(ViewGroup frameLayout, String tAppId, String tSpaceId, IADNativeListener nativeADListener);

}
