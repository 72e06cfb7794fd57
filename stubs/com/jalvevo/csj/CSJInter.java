/*
 * Stand-in for the CSJ ad SDK's interstitial (popup) ad: not the real SDK; topup keeps the listener, loadAd reports
 * the request and answers on the main thread (no ad for an empty slot id, else ready); showAd opens the placeholder
 * in a full-screen dialog and reports the show; a tap on "Ad" reports a click; "X", closeAd, destroyAd or any
 * dismiss of the dialog reports closed.
 */
package com.jalvevo.csj;

import android.app.Activity;
import android.app.Dialog;

import com.jalvevo.common.IADInterListener;

public class CSJInter {
    private final Activity activity;
    private final String slotId;
    private IADInterListener listener;
    private Dialog dialog;

    public CSJInter(Activity activity, String appId, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void topup(IADInterListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdRequest();
        final IADInterListener listener = this.listener;
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        }, new CSJPlaceholder.NoAd() {
            @Override
            public void onNoAd(String msg) {
                listener.onNoAd(msg);
            }
        });
    }

    public void showAd() {
        final IADInterListener listener = this.listener;
        dialog = CSJPlaceholder.dialog(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }

    public void closeAd() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroyAd() {
        closeAd();
        dialog = null;
    }
}
