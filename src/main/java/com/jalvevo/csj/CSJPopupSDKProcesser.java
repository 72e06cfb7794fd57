/*
 * Adapts CSJInter to the AbsLDPopSDKProcessor contract. topup creates a CSJInter for the app and
 * ad ids and relays its six callbacks to the caller's listener, reporting any setup Throwable as
 * onNoAd with a fixed message. loadAd, showAd, closeAd and destroyAd forward directly to the
 * CSJInter from the latest topup, so topup must have succeeded at least once before any of them is
 * called.
 */
package com.jalvevo.csj;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.jalvevo.common.IADInterListener;

public class CSJPopupSDKProcesser extends AbsLDPopSDKProcessor {
    private Activity activity;
    private CSJInter csjInter;

    public CSJPopupSDKProcesser(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void topup(String appID, String adID, final IADInterListener listener) {
        try {
            // Each call replaces the previous CSJInter, and the four forwarding methods act on the
            // newest one only.
            csjInter = new CSJInter(activity,appID,adID);
            csjInter.topup(new IADInterListener() {
                @Override
                public void onAdRequest() {
                    listener.onAdRequest();
                }

                @Override
                public void onNoAd(String message) {
                    listener.onNoAd(message);
                }

                @Override
                public void onAdReady() {
                    listener.onAdReady();
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
        }catch (Throwable e){
            listener.onNoAd("暂无广告");
        }
    }

    @Override
    public void loadAd() {
        csjInter.loadAd();
    }

    @Override
    public void showAd() {
        csjInter.showAd();
    }

    @Override
    public void closeAd() {
        csjInter.closeAd();
    }

    @Override
    public void destroyAd() {
        csjInter.destroyAd();
    }
}
