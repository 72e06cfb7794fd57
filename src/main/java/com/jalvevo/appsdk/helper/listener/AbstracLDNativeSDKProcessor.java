/*
 * Base for self-rendered native processors, which keeps the Context passed in, under the field
 * name context. nativeAd loads by app id and slot id, reporting through the listener and a
 * NativeUpLoad object, and destroy tears down what was loaded.
 */
package com.jalvevo.appsdk.helper.listener;

import android.content.Context;

import com.jalvevo.common.IADNativePotListener;
import com.jalvevo.common.NativeUpLoad;

public abstract class AbstracLDNativeSDKProcessor<T> {

    protected Context context;

    public AbstracLDNativeSDKProcessor(Context  activity) {
        this.context = activity;
    }


    /***
     * 自渲染信息流
     * @param appid
     * @param slotId
     * @param adNativePotListener
     */
    public abstract void nativeAd( String appid, String slotId, IADNativePotListener adNativePotListener, NativeUpLoad nativeUpLoad);
    public abstract void destroy();

}
