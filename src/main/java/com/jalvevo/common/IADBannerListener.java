/*
 * Host callbacks for a banner ad, from request through show, click, close and no-ad.
 */
package com.jalvevo.common;

/**
 * banner广告回调
 */
public interface IADBannerListener {
    void onAdRequest();

    void onAdReady();

    void onAdShow();

    void onNoAd(String msg);

    void onAdClick();

    void onAdClose();
}
