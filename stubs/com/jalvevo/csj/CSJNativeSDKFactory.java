/*
 * Stand-in for the CSJ ad SDK's self-rendered (native) ad: not the real SDK; nativeAd reports the request and
 * answers on the main thread: for an empty slot id no ad (onNoAD and the error upload), else one item whose title
 * is "Ad", whose description is the slot id and which has no image; the host renders it, onExposured binds the
 * container, and a tap on it reports a click.
 */
package com.jalvevo.csj;

import android.content.Context;
import android.view.View;

import com.jalvevo.common.IADNativePotListener;
import com.jalvevo.common.NativeLdResponse;
import com.jalvevo.common.NativeUpLoad;

import java.util.Collections;
import java.util.List;

public class CSJNativeSDKFactory {
    private final String slotId;

    public CSJNativeSDKFactory(Context context, String appId, String slotId) {
        this.slotId = slotId;
    }

    public void nativeAd(final IADNativePotListener listener, final NativeUpLoad nativeUpLoad) {
        listener.onAdRequest();
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                listener.onNativepresent(Collections.<NativeLdResponse>singletonList(new Item(listener)));
            }
        }, new CSJPlaceholder.NoAd() {
            @Override
            public void onNoAd(String msg) {
                listener.onNoAD(msg);
                nativeUpLoad.errorUpload();
            }
        });
    }

    private class Item implements NativeLdResponse {
        private final IADNativePotListener listener;

        Item(IADNativePotListener listener) {
            this.listener = listener;
        }

        @Override
        public String getLanding_page_url() {
            return null;
        }

        @Override
        public String getBrandName() {
            return null;
        }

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
            return "Ad";
        }

        @Override
        public String description() {
            return slotId;
        }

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

        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public void onExposured(View container) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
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

        @Override
        public String getImageSrc() {
            return null;
        }

        @Override
        public String getIconSrc() {
            return null;
        }
    }
}
