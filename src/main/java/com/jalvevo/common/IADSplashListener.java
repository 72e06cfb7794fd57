/*
 * Splash ad callbacks, ending in onAdDismissed after a show or onNoAd on failure.
 */
package com.jalvevo.common;

/**
 * 开屏广告回调
 */
public interface IADSplashListener {
    void onAdRequest();

    void onAdShow();

    void onAdDismissed();

    void onAdClick();

    void onNoAd(String msg);
}
