package com.jalvevo.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.common.IADNativeListener;

/*
 * Stand-in for the CSJ ad SDK's native express (template) ad: not the real SDK; nativeExpressAd answers on the
 * main thread: no ad for an empty slot id, else ready, the placeholder box goes in the container and the show is
 * reported; a tap on "Ad" reports a click, its "X" reports closed.
 */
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
        CSJPlaceholder.answer(slotId, () -> {
            listener.onAdReady();
            container.addView(CSJPlaceholder.box(context, listener::onAdClick, listener::onAdClose));
            listener.onAdShow();
        }, listener::onNoAd);
    }
}
