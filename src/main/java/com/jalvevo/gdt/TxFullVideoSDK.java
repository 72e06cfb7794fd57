package com.jalvevo.gdt;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.gdt.factory.TengxunFullVideoSDKFactory;

/**
 * Adapts GDT full-screen video to the SDK's processor: absFullScreen keeps the listener, creates a
 * TengxunFullVideoSDKFactory and starts the request, and later show and destroy calls go to that
 * factory. Calling show before any request reports no ad through the kept listener.
 */
public class TxFullVideoSDK extends AbsLDFullVideoProcesser {
    private Activity mActivity;
    private TengxunFullVideoSDKFactory tengxunFullVideoSDKFactory;
    /**
     * Kept so fullScreenShow can report no ad when no factory exists.
     */
    private IADFullVideoListener iadFullVideoListener;

    public TxFullVideoSDK(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void absFullScreen(String appID, String posID, final IADFullVideoListener listener) {
        try {
            iadFullVideoListener = listener;
            tengxunFullVideoSDKFactory = new TengxunFullVideoSDKFactory(mActivity);
            // the factory forwards the GDT callbacks to listener itself
            tengxunFullVideoSDKFactory.topup(appID, posID, 0, listener);
        } catch (Throwable e) {
            // Any Throwable, not only exceptions, becomes the fixed no-ad message.
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void fullScreenShow() {
        if (tengxunFullVideoSDKFactory != null) tengxunFullVideoSDKFactory.showAd();
        else if (iadFullVideoListener != null) iadFullVideoListener.onNoAD("暂无广告");
    }

    @Override
    public void fullScreenDestroy() {
        // Does nothing when no request was ever made.
        if (tengxunFullVideoSDKFactory != null) tengxunFullVideoSDKFactory.destroyAd();
    }
}
