/*
 * Callbacks for a full-screen video ad, including completion and skip; onNoAD carries the failure
 * text.
 */
package com.jalvevo.common;

/**
 * 全屏视频广告回调（宿主实现）
 */
public interface IADFullVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onNoAD(String msg);
}
