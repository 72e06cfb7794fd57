/*
 * Runs an API rewarded video ad in full-screen dialogs and relays its events to the host listener
 * and to SelfApiListener. The constructor builds a YFullScreenViewGroup with this object as its
 * callback. showAd asks that view group to show, and it answers through onAdShow, which puts the
 * video in a full-screen dialog. When the video completes or is skipped, the end-card data arrives
 * here and a YDRewardLadingViewGroup replaces the video dialog. Only one dialog is kept at a time,
 * and cancelling any of them reports onAdClose.
 */
package com.jalvevo.ssp.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvevo.appsdk.helper.listener.ImageFullScreenListener;
import com.jalvevo.appsdk.helper.listener.ImageRewardLoadListener;
import com.jalvevo.appsdk.helper.listener.SelfApiListener;
import com.jalvevo.appsdk.util.FullScreenDialog;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.ssp.fullscreen.YFullScreenViewGroup;

import java.util.List;

/**
 * 激励视频（API）：全屏播放视频，播放完成或跳过后显示落地页 YDRewardLadingViewGroup，落地页关闭时关闭全屏
 */
public class YDRewardViewHelper implements ImageFullScreenListener, ImageRewardLoadListener {

    /**
     * The context used to build dialogs; onAdShow replaces it, so later dialogs use the context
     * that is showing the ad.
     */
    private Context context;
    /**
     * Told when the ad loads (successAd) and when another ad should be requested (nextAd).
     */
    private SelfApiListener selfApiListener;
    private IADRewardVideoListener listener;
    private YFullScreenViewGroup yFullScreenViewGroup;
    /**
     * The dialog now on screen; showFullScreen dismisses it before making the next one.
     */
    private FullScreenDialog dialog;

    public YDRewardViewHelper(Activity activity, String appToken, String sign, String posId, String requestId, String keepSDKProcess,
                              SelfApiListener selfApiListener, IADRewardVideoListener listener) {
        this.context = activity;
        this.selfApiListener = selfApiListener;
        this.listener = listener;
        // The view group gets this object as its listener, so the video callbacks below come from
        // it.
        yFullScreenViewGroup = new YFullScreenViewGroup(activity, appToken, sign, posId, requestId, keepSDKProcess, this);
    }

    public void showAd(Context context) {
        yFullScreenViewGroup.showAd(context);
    }

    //全屏显示 view，替换正在显示的
    private void showFullScreen(View view) {
        // Dismissing first keeps at most one full-screen dialog, so the landing page replaces the
        // video instead of stacking on top of it.
        dismiss();
        dialog = new FullScreenDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, view, false, null);
        // Cancelling, for example with the back key, tells the host the ad closed even though this
        // helper's onAdClose was not called.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onAdClose();
            }
        });
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showLanding(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                             List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                             List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls) {
        // All end-card fields pass through unchanged, together with the host listener and this
        // helper.
        showFullScreen(new YDRewardLadingViewGroup(context, endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage,
                downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, listener, this));
    }

    @Override
    public void requestNext() {
        // Forwards the view group's request for another ad to SelfApiListener.nextAd.
        selfApiListener.nextAd();
    }

    @Override
    public void onAdError(String msg) {
        listener.onNoAD(msg);
    }

    @Override
    public void onAdLoad() {
        // The caller learns of success before the host gets onAdLoad.
        selfApiListener.successAd();
        listener.onAdLoad();
    }

    @Override
    public void onAdBarClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdShow(Context context) {
        // The dialog is shown in the context given by the view group, which may differ from the
        // activity passed to the constructor.
        this.context = context;
        showFullScreen(yFullScreenViewGroup);
        listener.onAdShow();
    }

    @Override
    public void onAdClose() {
        // The dialog is dismissed before the host is notified.
        dismiss();
        listener.onAdClose();
    }

    @Override
    public void onRewardVertify(String reward) {
        listener.onRewarded(reward);
    }

    @Override
    public void onSkippedVideo(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                               List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                               List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls) {
        showLanding(endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage,
                downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
    }

    @Override
    public void onVideoCompleted(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                                 List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                                 List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls) {
        // Only a completed video fires onVideoComplete; the skipped path goes straight to the
        // landing page.
        listener.onVideoComplete();
        showLanding(endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage,
                downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
    }

    //落地页关闭（onAdClose 已由落地页回调）
    @Override
    public void onAdCloseDismess() {
        // Dismisses without notifying the host.
        dismiss();
    }
}
