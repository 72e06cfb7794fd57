/*
 * Loads and shows a full-screen interstitial video ad through the GDT SDK's UnifiedInterstitialAD
 * and passes its events to an IADFullVideoListener. topup tears down any earlier ad, initializes
 * the SDK, builds a new ad with an anonymous listener, sets video options and starts loading.
 * showAd, closeAd and destroyAd then act on that same ad. The ad is held in a static field, so all
 * instances share one ad at a time: loading or destroying through one instance closes and destroys
 * an ad started by another. showAd does nothing until topup has created the ad, so callers should
 * wait for onAdLoad before showing it.
 */
package com.jalvevo.gdt.factory;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.jalvevo.common.IADFullVideoListener;

public class TengxunFullVideoSDKFactory {
    /**
     * Static, so it is shared by every instance and the Activity given to each one.
     */
    private static UnifiedInterstitialAD iad;
    private boolean show_log = true;
    private Activity activity;
    /**
     * The anonymous callbacks read this field when an event fires rather than keeping the
     * parameter, so the most recent topup on this instance decides who receives events.
     */
    private IADFullVideoListener xAdFullScreenVideoListener;

    public TengxunFullVideoSDKFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Typical order is topup, then showAd after onAdLoad, then destroyAd when done. Errors thrown
     * during setup become onNoAD with a fixed message.
     */
    public void topup(String appId, String posId, int w, final IADFullVideoListener absInterstitialADListener) {

        try {
            LogUtil("s" + appId + "--s1--" + posId);
            xAdFullScreenVideoListener = absInterstitialADListener;
            // When this block finishes normally, iad is null, so the creation branch below runs on
            // every successful call.
            if (iad != null) {
                iad.close();
                iad.destroy();
                iad = null;
            }
            if (iad == null) {
                GDTAdSdk.init(activity, appId);
                iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        LogUtil("onVideoReady");
                        if (xAdFullScreenVideoListener != null) {
                            xAdFullScreenVideoListener.onAdLoad();
                        }
                        // Media callbacks are attached only once the ad is received. Of these,
                        // only completion and error reach the caller, and errors arrive as onNoAD
                        // carrying the AdError text.
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                                LogUtil("onVideoInit");
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtil("onVideoLoading");
                            }

                            @Override
                            public void onVideoReady(long l) {
                                LogUtil("onVideoReady");

                            }

                            @Override
                            public void onVideoStart() {
                                LogUtil("onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                LogUtil("onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtil("onVideoComplete");
                                xAdFullScreenVideoListener.onVideoComplete();
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                LogUtil("onError" + adError.toString());
                                xAdFullScreenVideoListener.onNoAD("" + adError.toString());
                            }

                            @Override
                            public void onVideoPageOpen() {
                                LogUtil("onVideoPageOpen");
                            }

                            @Override
                            public void onVideoPageClose() {
                                LogUtil("onVideoPageClose");
                            }
                        });
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil("onVideoCached");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil("onNoAD--" + adError.getErrorCode() + "--" + adError.getErrorMsg());
                        // The message comes before the code, the reverse of the log line. For
                        // example, message "no fill" with code 5004 becomes "no fill--5004".
                        xAdFullScreenVideoListener.onNoAD(adError.getErrorMsg() + "--" + adError.getErrorCode());
                    }

                    @Override
                    public void onADOpened() {
                        LogUtil("onADOpened");
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil("onADExposure");
                        xAdFullScreenVideoListener.onAdShow();
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil("onAdVideoBarClick");
                        xAdFullScreenVideoListener.onAdClick();
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil("onVideoComplete");
                    }

                    @Override
                    public void onADClosed() {
                        LogUtil("onAdClose");
                        xAdFullScreenVideoListener.onAdClose();
                    }

                    @Override
                    public void onRenderSuccess() {
                        LogUtil("onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail() {
                        LogUtil("onRenderFail");
                    }
                });

                // Video plays muted, and the duration limits of 0 are passed to the SDK unchanged.
                VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).build();
                iad.setVideoOption(option);
                iad.setMinVideoDuration(0);//视频最短时长
                iad.setMaxVideoDuration(0);//视频最长时长
            }
            if (iad != null) {
                // Loading is asynchronous: the result arrives through onADReceive, which fires
                // onAdLoad, or through onNoAD.
                iad.loadFullScreenAD();
            }

        } catch (Throwable e) {
            if (absInterstitialADListener != null) {
                absInterstitialADListener.onNoAD("暂无广告");
            }
        }

    }

    /**
     * Shows the ad over the Activity given to this instance. It is a no-op while iad is null, and
     * exceptions are swallowed.
     */
    public void showAd() {
        try {
            if (iad != null) {
                iad.showFullScreenAD(activity);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only closes the ad, so the object stays in iad until destroyAd or the next topup.
     */
    public void closeAd() {
        try {
            if (iad != null) {
                iad.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the static field, which also discards an ad loaded through any other instance.
     */
    public void destroyAd() {
        try {
            if (iad != null) {
                iad.close();
                iad.destroy();
                iad = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any error from logging is swallowed here, so it cannot break the ad callbacks that call this
     * method.
     */
    private void LogUtil(String text) {

        if (show_log) {
            try {
                Log.d("TengxunFull", text);
            } catch (Throwable e) {
            }
        }
    }
}
