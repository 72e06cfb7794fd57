/*
 * Loads self-rendered native ads from GDT and hands them to the host as NativeLdResponse objects.
 * nativeAd initializes GDT with the app id and creates a NativeUnifiedAD whose listener wraps each
 * loaded item in TxNativeResponse and forwards clicks and errors; it then asks for the data. The
 * host renders through the wrappers, which bind GDT to the host view on exposure. A failure during
 * setup goes to NativeUpLoad rather than to the ad listener.
 */
package com.jalvevo.gdt;

import android.content.Context;
import android.view.View;

import com.jalvevo.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.jalvevo.common.IADNativePotListener;
import com.jalvevo.common.NativeLdResponse;
import com.jalvevo.common.NativeUpLoad;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TxNativeSDK<T> extends AbstracLDNativeSDKProcessor<T> {
    private NativeUnifiedAD nativeUnifiedAD;

    public TxNativeSDK(Context context) {
        super(context);
    }

    @Override
    public void nativeAd(String appId, String slotId, final IADNativePotListener listener, final NativeUpLoad nativeUpLoad) {
        try {
            // GDT is initialized on every request with the given app id, before the ad object is
            // built.
            GDTAdSdk.init(context, appId);
            nativeUnifiedAD = new NativeUnifiedAD(context, slotId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // Each item gets its own event listener before it is wrapped, so a click on
                    // any bound view reaches the host listener.
                    List<NativeLdResponse> responses = new ArrayList<>();
                    for (NativeUnifiedADData data : list) {
                        data.setNativeAdEventListener(new NativeADEventListener() {
                            // Exposure is left to GDT and not forwarded to the host listener.
                            @Override
                            public void onADExposed() {
                            }

                            @Override
                            public void onADClicked() {
                                listener.onAdClick();
                            }
                        });
                        responses.add(new TxNativeResponse(data));
                    }
                    // The host receives all wrapped ads in one call, in GDT's order.
                    listener.onNativepresent(responses);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Errors are passed as code and message joined by " : "; for example, code 12
                    // with message m gives "12 : m".
                    listener.onNoAD(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }
            });
            // Asks GDT for one ad.
            nativeUnifiedAD.loadData(1);
        } catch (Throwable e) {
            // Setup failures, including Errors, are reported through NativeUpLoad, and the ad
            // listener gets no onNoAD for them.
            nativeUpLoad.errorUpload();
        }
    }

    /**
     * Nothing is released; the NativeUnifiedAD stays referenced until this object is dropped.
     */
    @Override
    public void destroy() {
    }

    /**
     * A GDT self-rendered ad as the host renders it: title, description and image from GDT; what GDT does not give
     * is empty.
     */
    private static class TxNativeResponse implements NativeLdResponse {
        /**
         * The GDT item that every getter reads from; it also carries the click listener set in
         * onADLoaded.
         */
        private final NativeUnifiedADData data;

        TxNativeResponse(NativeUnifiedADData data) {
            this.data = data;
        }

        /**
         * The landing page and brand are not taken from GDT and are null.
         */
        @Override
        public String getLanding_page_url() {
            return null;
        }

        @Override
        public String getBrandName() {
            return null;
        }

        /**
         * The tracking image lists are empty, never null, so callers can iterate them without
         * checks.
         */
        @Override
        public List<String> getWinNoticeImgList() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getClickImgList() {
            return Collections.emptyList();
        }

        @Override
        public String getAdTitle() {
            return data.getTitle();
        }

        @Override
        public String description() {
            return data.getDesc();
        }

        /**
         * Size, creative type, interaction type and material dimensions are all reported as 0.
         */
        @Override
        public int getAppSize() {
            return 0;
        }

        @Override
        public int getCreativeType() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public int getMaterialWidth() {
            return 0;
        }

        /**
         * Every GDT item is reported as a non-video ad, and the video hooks below do nothing.
         */
        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public void onExposured(View container) {
            // GDT counts the exposure and takes the taps on the bound view
            data.bindAdToView(container);
        }

        @Override
        public void onExposuredVideo(View imageView, View imagEvideo) {
        }

        @Override
        public void onVideoAdResume() {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void startVideo() {
        }

        @Override
        public int getMaterialHeight() {
            return 0;
        }

        /**
         * The main image URL comes straight from GDT; the icon is always null.
         */
        @Override
        public String getImageSrc() {
            return data.getImgUrl();
        }

        @Override
        public String getIconSrc() {
            return null;
        }
    }
}
