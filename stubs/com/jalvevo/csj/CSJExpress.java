/*
 * Stand-in for the CSJ ad SDK's native express (template) ad: not the real SDK; nativeExpressAd answers on the
 * main thread: no ad for an empty slot id, else ready, the placeholder box goes in the container and the show is
 * reported; a tap on "Ad" reports a click, its "X" reports closed.
 */
package com.jalvevo.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.common.IADNativeListener;

public class CSJExpress {
    private final Context context;
    private final ViewGroup container;
    private final String slotId;

    public CSJExpress(Context context, ViewGroup container, String appId, String slotId) {
        this.context = context;
        this.container = container;
        this.slotId = slotId;
    }

    public void nativeExpressAd(final IADNativeListener listener) {
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                container.addView(CSJPlaceholder.box(context, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }));
                listener.onAdShow();
            }
        }, new CSJPlaceholder.NoAd() {
            @Override
            public void onNoAd(String msg) {
                listener.onNoAd(msg);
            }
        });
    }
}
