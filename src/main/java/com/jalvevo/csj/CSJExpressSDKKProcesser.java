/*
 * Adapts the express ad of CSJExpress to the AbsLDExpressSDKProcessor contract. Each call builds a
 * new CSJExpress for the given container and ids and relays its five callbacks unchanged to the
 * caller's listener. Any Throwable during setup is reported as onNoAd with a fixed message instead
 * of reaching the caller as an exception.
 */
package com.jalvevo.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.jalvevo.common.IADNativeListener;

public class CSJExpressSDKKProcesser extends AbsLDExpressSDKProcessor {
    private CSJExpress csjExpress;
    private Context activity;


    public CSJExpressSDKKProcesser(Context context) {
        super(context);
        activity=context;
    }

    @Override
    public void nativeExpressAd(ViewGroup view, String appID, String adID, final IADNativeListener listener) {
        try {
            csjExpress = new CSJExpress(activity,view,appID,adID);
            csjExpress.nativeExpressAd(new IADNativeListener() {
                @Override
                public void onNoAd(String msg) {
                    // String concatenation turns a null message into the text "null" before it
                    // reaches the caller.
                    listener.onNoAd(""+msg);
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
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
        }catch (Throwable e){
            listener.onNoAd("暂无广告");
        }
    }
}
