/*
 * Template native ad callbacks, with the failure text passed to onNoAd.
 */
package com.jalvevo.common;

/**
 * 模板信息流回调
 */
public interface IADNativeListener {
    void onNoAd(String msg);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
