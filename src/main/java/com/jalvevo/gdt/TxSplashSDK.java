package com.jalvevo.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvevo.appsdk.helper.listener.AbsLDSDKProcessor;
import com.jalvevo.common.IADBannerListener;
import com.jalvevo.common.IADSplashListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Serves GDT splash and banner ads through one processor. splash initializes GDT, builds a
 * SplashAD whose listener forwards no-ad, exposure, click and dismiss to IADSplashListener, and
 * fetches and shows it in the given container in one step. banner initializes GDT on the inherited
 * activity, builds a UnifiedBannerView that forwards to IADBannerListener, puts it in the host
 * layout and loads it. The destroy methods release nothing.
 */
public class TxSplashSDK extends AbsLDSDKProcessor {

    private SplashAD splashAD;
    private UnifiedBannerView bannerView;

    public TxSplashSDK(Activity activity) {
        super(activity);
    }

    @Override
    public void splash(final Activity context, ViewGroup container, String appId, String adId, int coldtiem, final IADSplashListener adListener) {
        try {
            // GDT is initialized on the activity passed to this method, not on the one given to
            // the constructor.
            GDTAdSdk.init(context, appId);
            splashAD = new SplashAD(context, adId, new SplashADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    adListener.onNoAd(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }

                @Override
                public void onADExposure() {
                    adListener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    adListener.onAdClick();
                }

                @Override
                public void onADDismissed() {
                    adListener.onAdDismissed();
                }
            });
            // Loading and showing happen together: the ad appears in the container once it is
            // fetched, with no separate show call.
            splashAD.fetchAndShowIn(container);
        } catch (Throwable e) {
            // Any Throwable, such as a failure in init, gives the fixed no-ad message.
            adListener.onNoAd("暂无广告");
        }
    }

    @Override
    public void splashDestroy() {

    }

    @Override
    public void banner(ViewGroup view, String appID, String adID, final IADBannerListener listener) {
        try {
            GDTAdSdk.init(activity, appID);
            // Receive goes to onAdReady and exposure to onAdShow; click and close go to their
            // namesakes, and no-ad goes with code and message joined by " : ".
            bannerView = new UnifiedBannerView(activity, adID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    listener.onNoAd(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    listener.onAdReady();
                }

                @Override
                public void onADExposure() {
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }
            });
            // The banner view is attached before loading, so it draws into the host layout when
            // the ad arrives; if adding it throws, the load is skipped and no ad is reported.
            view.addView(bannerView);
            bannerView.loadAD();
        } catch (Throwable e) {
            listener.onNoAd("暂无广告");
        }
    }

    @Override
    public void bannerDestroy() {

    }
}
