/*
 * Stand-in for the CSJ ad SDK's splash ad: not the real SDK; splash reports the request, then answers on the main
 * thread: no ad for an empty slot id, else the placeholder box goes in the container and the show is reported; a
 * tap on "Ad" reports a click, its "X" (skip) reports dismissed.
 */
package com.jalvevo.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvevo.common.IADSplashListener;

public class CSJSplash {
    private final Activity activity;
    private final ViewGroup container;
    private final String slotId;

    public CSJSplash(Activity activity, ViewGroup container, String appId, String slotId) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
    }

    public void splash(final IADSplashListener listener) {
        listener.onAdRequest();
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                container.addView(CSJPlaceholder.box(activity, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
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
