/*
 * Wraps a GDT UnifiedInterstitialAD for the SDK's interstitial processor. topup initializes GDT
 * and builds the ad with a listener that maps GDT events onto IADInterListener, but it does not
 * load the ad. The caller then uses loadAd, waits for onAdReady and calls showAd; closeAd and
 * destroyAd go to the same object. All four calls need topup to have built the ad first.
 */
package com.jalvevo.gdt;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.jalvevo.common.IADInterListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class TxPopupSDK extends AbsLDPopSDKProcessor {
    private Activity activity;
    private UnifiedInterstitialAD iad;

    public TxPopupSDK(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void topup(String appID, String adID, final IADInterListener listener) {
        try {
            GDTAdSdk.init(activity, appID);
            // GDT events map as follows: receive goes to onAdReady, exposure to onAdShow, and
            // click, close and no-ad to their namesakes. Caching, opening, leaving the app and
            // render results are ignored.
            iad = new UnifiedInterstitialAD(activity, adID, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    listener.onAdReady();
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The error text is the code and message joined by " : ".
                    listener.onNoAd(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {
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
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }
            });
        } catch (Throwable e) {
            // Any Throwable during setup gives the fixed no-ad message.
            listener.onNoAd("暂无广告");
        }
    }

    @Override
    public void loadAd() {
        iad.loadAD();
    }

    @Override
    public void showAd() {
        iad.show();
    }

    @Override
    public void closeAd() {
        iad.close();
    }

    @Override
    public void destroyAd() {
        iad.destroy();
    }
}
