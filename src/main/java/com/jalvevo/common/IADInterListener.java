/*
 * Interstitial ad callbacks; onAdReady follows a successful load, and onNoAd carries the reason.
 */
package com.jalvevo.common;

/**
 * 插屏广告回调
 */
public interface IADInterListener {
    void onAdRequest();

    void onNoAd(String msg);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
