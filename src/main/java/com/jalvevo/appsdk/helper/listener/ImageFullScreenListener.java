/*
 * Callbacks from the full-screen ad view to its host. YdApiProcesser implements them, sending
 * requestNext to SelfApiListener.nextAd and onAdLoad to successAd before the app listener.
 */
package com.jalvevo.appsdk.helper.listener;

import android.content.Context;

import java.util.List;

/**
 * YFullScreenViewGroup 的回调
 */
public interface ImageFullScreenListener {
    void requestNext();

    void onAdError(String msg);

    void onAdLoad();

    void onAdBarClick();

    void onAdShow(Context context);

    void onAdClose();

    void onRewardVertify(String msg);

    /**
     * The skip and completion callbacks carry end-page fields and tracking url lists so a host can
     * build an end card. YdApiProcesser ignores all of these arguments.
     */
    void onSkippedVideo(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                        List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                        List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls);

    void onVideoCompleted(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                          List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                          List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls);
}
