/*
 * Stand-in for the GDT ad SDK's UnifiedBannerView: not the real SDK; loadAD answers on the main thread: no ad for
 * an empty position id, else onADReceive, the placeholder box goes in this view and exposure is reported; a tap on
 * "Ad" reports a click, its "X" reports closed.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.answer(posId, new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                addView(AdPlaceholder.box(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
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
