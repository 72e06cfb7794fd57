/*
 * Adapts CSJSplash and CSJBanner to the AbsLDSDKProcessor contract, with one method for each
 * format. splash builds a CSJSplash for the given activity, container and ids and relays its
 * callbacks, and banner does the same with CSJBanner for a ViewGroup. In both, any Throwable
 * during setup becomes onNoAd with a fixed message. No-ad messages from the wrapped object pass
 * through string concatenation, which turns null into the text "null".
 */
package com.jalvevo.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvevo.appsdk.helper.listener.AbsLDSDKProcessor;
import com.jalvevo.common.IADBannerListener;
import com.jalvevo.common.IADSplashListener;

public class CSJSDKProcesser extends AbsLDSDKProcessor {

    private CSJSplash csjSplash;
    private String TAG = "CSJSDKProcesser";
    private Activity mActivity;
    private CSJBanner csjBanner;
    public CSJSDKProcesser(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void splash(final Activity context, ViewGroup container, String appId,String adId, int coldtiem,final IADSplashListener adListener) {
        try {

        // The splash uses the Activity argument of this call, not the one given to the
        // constructor.
        csjSplash = new CSJSplash(context,container,appId,adId);
        csjSplash.splash(new IADSplashListener() {
            @Override
            public void onAdRequest() {
                adListener.onAdRequest();
            }

            @Override
            public void onAdShow() {
                adListener.onAdShow();
            }

            @Override
            public void onAdDismissed() {
                adListener.onAdDismissed();
            }

            @Override
            public void onAdClick() {
                adListener.onAdClick();
            }

            @Override
            public void onNoAd(String msg) {
                adListener.onNoAd(""+msg);
            }
        });
        }catch (Throwable e){
            adListener.onNoAd("暂无广告");
        }
    }


    @Override
    public void splashDestroy() {

    }

    @Override
    public void banner(ViewGroup view, String appID, String adID, final IADBannerListener listener) {
        try {
        // Unlike splash, the banner takes its Activity from the activity field rather than from an
        // argument of this call.
        csjBanner = new CSJBanner(activity,view,appID,adID);
        csjBanner.banner(new IADBannerListener() {
            @Override
            public void onAdRequest() {
                listener.onAdRequest();
            }

            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onNoAd(String msg) {
                listener.onNoAd(""+msg);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
        }catch (Throwable e){
            // A setup failure of any kind reaches the caller as onNoAd with a fixed message.
            listener.onNoAd("暂无广告");
        }
    }

    @Override
    public void bannerDestroy() {

    }
}
