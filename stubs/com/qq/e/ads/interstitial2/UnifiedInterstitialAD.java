/*
 * Stand-in for the GDT ad SDK's UnifiedInterstitialAD: not the real SDK; a load answers onADReceive (or onNoAD for
 * an empty position id) on the main thread; showing opens the placeholder in a full-screen dialog and reports
 * exposure, then video complete to the media listener if one is set; a tap on "Ad" reports a click; "X", close()
 * or any dismiss of the dialog reports closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        AdPlaceholder.answer(posId, new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        }, new AdPlaceholder.NoAd() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        dialog = AdPlaceholder.dialog(activity, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoComplete();
        }
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        dialog = null;
    }
}
