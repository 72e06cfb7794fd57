/*
 * Base for pop-up ad processors bound to an Activity. topup takes app and slot ids and a listener,
 * while separate methods load, show, close and destroy the ad.
 */
package com.jalvevo.appsdk.helper.listener;

import android.app.Activity;

import com.jalvevo.common.IADInterListener;

public abstract class AbsLDPopSDKProcessor<T> {

    protected Activity activity;

    public AbsLDPopSDKProcessor(Activity activity) {
        this.activity = activity;
    }

    public abstract void topup( String tAppId, String tSpaceId, IADInterListener listener);
    public abstract void loadAd();
    public abstract void showAd();
    public abstract void closeAd();
    public abstract void destroyAd();
}
