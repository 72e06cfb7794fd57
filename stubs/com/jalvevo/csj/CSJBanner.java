/*
 * Stand-in for the CSJ ad SDK's banner ad: not the real SDK; banner reports the request, then answers on the main
 * thread: no ad for an empty slot id, else ready, the placeholder box goes in the container and the show is
 * reported; a tap on "Ad" reports a click, its "X" reports closed.
 */
package com.jalvevo.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvevo.common.IADBannerListener;

public class CSJBanner {
    private final Activity activity;
    private final ViewGroup container;
    private final String slotId;

    public CSJBanner(Activity activity, ViewGroup container, String appId, String slotId) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
    }

    public void banner(final IADBannerListener listener) {
        listener.onAdRequest();
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                container.addView(CSJPlaceholder.box(activity, new Runnable() {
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
