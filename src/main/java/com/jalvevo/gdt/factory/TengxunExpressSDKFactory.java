/*
 * Loads one template-style native ad through the GDT SDK, puts it into a caller-supplied ViewGroup
 * and passes its load, failure, exposure, click and close events to an IADNativeListener.
 * nativeExpressAd initializes the SDK with the app id, builds a NativeExpressAD whose anonymous
 * listener handles the results, sets video options and requests one ad. The loaded view is kept in
 * adView so that onDestroy can release it later. Any Throwable during setup is reported to the
 * listener as a fixed no-ad message.
 */
package com.jalvevo.gdt.factory;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.jalvevo.common.IADNativeListener;

import java.util.List;

public class TengxunExpressSDKFactory {

    /**
     * While true, every LogUtil call writes to logcat under one fixed tag.
     */
    private boolean show_log = true;
    private Context context;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;

    public TengxunExpressSDKFactory(Context activity) {
        this.context = activity;
    }


    /**
     * Each call initializes the SDK again and builds a new NativeExpressAD, so repeated calls
     * replace nativeExpressAD and, once an ad loads, adView. The size is fixed at full width and
     * wrap-content height.
     */
    public void nativeExpressAd(final ViewGroup mViewGroup,String appId,String slotId, int w, final IADNativeListener listener) {

        try {
            LogUtil("nativeExpressAd");
            GDTAdSdk.init(context, appId);
            nativeExpressAD = new NativeExpressAD(context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), slotId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil("adError---" + adError.toString() + "---" + adError.getErrorCode() + " : " + adError.getErrorMsg());
                    listener.onNoAd(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil("onADLoaded" + list.size());
                    // With a null container the ad is neither reported ready nor rendered, so the
                    // listener hears nothing after a successful load.
                    if (mViewGroup != null) {
                        listener.onAdReady();
                        adView = list.get(0);

                        // render runs before addView, and its outcome arrives in onRenderFail or
                        // onRenderSuccess. A failed render reaches the listener as onNoAd even
                        // though onAdReady has already fired.
                        adView.render();
                        mViewGroup.addView(adView);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil("onRenderFail" + nativeExpressADView.toString());
                    listener.onNoAd("渲染失败");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil("onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil("onADExposure");
                    listener.onAdShow();
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    listener.onAdClick();
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    listener.onAdClose();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }
            });

            // Video creatives play muted, and the autoplay policy value goes straight to the SDK.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests a single ad, which is why onADLoaded takes only the first element.
            nativeExpressAD.loadAD(1);

        } catch (Throwable e) {
            if (listener != null) {
                listener.onNoAd("暂无广告");
            }
        }

    }

    /**
     * Only the last loaded view is destroyed, and any error from it is ignored.
     */
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Throwable e) {

        }
    }

    private void LogUtil(String text){

        if(show_log) {
            Log.d("TengxunWME", text);
        }
    }


}
