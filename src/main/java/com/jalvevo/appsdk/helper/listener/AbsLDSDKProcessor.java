/*
 * Base for splash and banner processors bound to an Activity. Each format has a load call that
 * takes a container, an app id, a slot id and a listener, plus its own destroy call. The splash
 * call also receives an Activity argument of its own and an integer download network status.
 */
package com.jalvevo.appsdk.helper.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvevo.common.IADBannerListener;
import com.jalvevo.common.IADSplashListener;

public abstract class AbsLDSDKProcessor<T> {

    protected Activity activity;

    public AbsLDSDKProcessor(Activity activity) {
        this.activity = activity;
    }

    //banner
    public abstract void banner(ViewGroup frameLayout, String tAppId, String tSpaceId, IADBannerListener adBannerListener);

    //开屏广告
    public abstract void splash(final Activity activity, final ViewGroup viewGroup, String tAppId, String tSpaceId, int downloadNetworkStatus, IADSplashListener adSplashListener);

    public abstract void splashDestroy();

    public abstract void bannerDestroy();

}
