/*
 * Rewarded video callbacks; onRewarded passes reward text, which may be empty, and onNoAD passes
 * the failure text.
 */
package com.jalvevo.common;

/**
 * 激励视频广告回调（宿主实现）
 */
public interface IADRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onRewarded(String msg);

    void onNoAD(String msg);
}
