/*
 * Bridges the SDK's own API ad source to the app's listeners. fullScreenApi builds a
 * YFullScreenViewGroup whose listener translates view events: load and next-source go to
 * SelfApiListener, and the rest go to IADFullVideoListener. Showing wraps the view in a
 * FullScreenDialog kept in the dialog field so that close can dismiss it. rewardApi hands
 * everything directly to YDRewardViewHelper, and both methods first split tokenAndSign.
 */
package com.jalvevo.appsdk.processer;

import android.app.Activity;
import android.content.Context;

import com.jalvevo.appsdk.helper.listener.ImageFullScreenListener;
import com.jalvevo.appsdk.helper.listener.SelfApiListener;
import com.jalvevo.appsdk.util.FullScreenDialog;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.ssp.fullscreen.YFullScreenViewGroup;
import com.jalvevo.ssp.reward.YDRewardViewHelper;

import java.util.List;

/**
 * SDK 自有广告（API）：全屏视频和激励视频
 */
public class YdApiProcesser {

    private Activity activity;
    private YFullScreenViewGroup yFullScreenViewGroup;
    /**
     * Set in onAdShow and read in onAdClose. It is still null if close arrives before any show,
     * which is why onAdClose checks for null.
     */
    private FullScreenDialog dialog;

    public YdApiProcesser(Activity activity) {
        this.activity = activity;
    }

    /**
     * tokenAndSign 为 "appToken,sign"
     */
    public YFullScreenViewGroup fullScreenApi(String tokenAndSign, String posId, String requestId, final SelfApiListener selfApiListener,
                                              String keepSDKProcess, final IADFullVideoListener listener) {
        // Needs a comma. "abc" alone yields one element and tokens[1] throws
        // ArrayIndexOutOfBoundsException, while "t,s,x" uses t and s and drops x.
        String[] tokens = tokenAndSign.split(",");
        // The listener reads the yFullScreenViewGroup field rather than a local. After a second
        // fullScreenApi call, later shows therefore use the newest view.
        yFullScreenViewGroup = new YFullScreenViewGroup(activity, tokens[0], tokens[1], posId, requestId, keepSDKProcess, new ImageFullScreenListener() {
            @Override
            public void requestNext() {
                selfApiListener.nextAd();
            }

            @Override
            public void onAdError(String msg) {
                listener.onNoAD(msg);
            }

            @Override
            public void onAdLoad() {
                // The source chain learns of the success before the app's onAdLoad runs.
                selfApiListener.successAd();
                listener.onAdLoad();
            }

            @Override
            public void onAdBarClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow(Context context) {
                //返回键关闭时回调 onAdClose
                dialog = new FullScreenDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, yFullScreenViewGroup, true, listener);
                // Each show creates a new dialog and overwrites the field, so onAdClose dismisses
                // only the most recent one.
                dialog.show();
                listener.onAdShow();
            }

            @Override
            public void onAdClose() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAdClose();
            }

            // Reward events are dropped in full-screen mode.
            @Override
            public void onRewardVertify(String reward) {
            }

            @Override
            public void onSkippedVideo(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                                       List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                                       List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls) {
                // The end-page data and tracking urls are discarded, so only the plain skip event
                // reaches the app.
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoCompleted(String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                                         List<String> downloadUrl, List<String> downloadedUrl, List<String> win_notice_url, List<String> clickUrls,
                                         List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls) {
                // As with skip, only the completion event is forwarded and all arguments are
                // ignored.
                listener.onVideoComplete();
            }
        });
        return yFullScreenViewGroup;
    }

    /**
     * tokenAndSign 为 "appToken,sign"
     */
    public YDRewardViewHelper rewardApi(String tokenAndSign, String posId, String requestId, SelfApiListener selfApiListener,
                                        String keepSDKProcess, IADRewardVideoListener listener) {
        String[] tokens = tokenAndSign.split(",");
        // No wrapping here: both listeners go to YDRewardViewHelper exactly as passed in.
        return new YDRewardViewHelper(activity, tokens[0], tokens[1], posId, requestId, keepSDKProcess, selfApiListener, listener);
    }
}
