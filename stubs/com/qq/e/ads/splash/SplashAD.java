/*
 * Stand-in for the GDT ad SDK's SplashAD: not the real SDK; fetchAndShowIn answers on the main thread: no ad for
 * an empty position id, else the placeholder box goes in the container and exposure is reported; a tap on "Ad"
 * reports a click, its "X" (skip) reports dismissed.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdPlaceholder.answer(posId, new Runnable() {
            @Override
            public void run() {
                container.addView(AdPlaceholder.box(activity, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }));
                listener.onADExposure();
            }
        }, new AdPlaceholder.NoAd() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }
        });
    }
}
