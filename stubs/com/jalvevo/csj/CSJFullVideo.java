/*
 * Stand-in for the CSJ ad SDK's full-screen video ad: not the real SDK; absFullScreen reports the request and
 * answers on the main thread (no ad for an empty slot id, else loaded); fullScreenShow opens the placeholder in a
 * full-screen dialog and reports the show, then video complete (the video counts as watched once shown); a tap on
 * "Ad" reports a click; "X" or any dismiss of the dialog reports closed.
 */
package com.jalvevo.csj;

import android.app.Activity;

import com.jalvevo.common.IADFullVideoListener;

public class CSJFullVideo {
    private final Activity activity;
    private final String slotId;
    private IADFullVideoListener listener;

    public CSJFullVideo(Activity activity, String appId, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void absFullScreen(IADFullVideoListener listener) {
        this.listener = listener;
        listener.onAdRequest();
        CSJPlaceholder.answer(slotId, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad();
            }
        }, new CSJPlaceholder.NoAd() {
            @Override
            public void onNoAd(String msg) {
                listener.onNoAD(msg);
            }
        });
    }

    public void fullScreenShow() {
        final IADFullVideoListener listener = this.listener;
        CSJPlaceholder.dialog(activity, new Runnable() {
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
        listener.onVideoComplete();
    }
}
