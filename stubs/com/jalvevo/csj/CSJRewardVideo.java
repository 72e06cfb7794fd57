/*
 * Stand-in for the CSJ ad SDK's reward video ad: not the real SDK; absReward reports the request and answers on the
 * main thread (no ad for an empty slot id, else loaded); rewardShow opens the placeholder in a full-screen dialog
 * and reports the show, then video complete and the reward with the reward name it was given (the video counts as
 * watched once shown); a tap on "Ad" reports a click; "X" or any dismiss of the dialog reports closed.
 */
package com.jalvevo.csj;

import android.app.Activity;

import com.jalvevo.common.IADRewardVideoListener;

public class CSJRewardVideo {
    private final Activity activity;
    private final String slotId;
    private final String rewardName;
    private IADRewardVideoListener listener;

    public CSJRewardVideo(Activity activity, String appId, String slotId, int rewardAmount, String rewardName) {
        this.activity = activity;
        this.slotId = slotId;
        this.rewardName = rewardName;
    }

    public void absReward(IADRewardVideoListener listener) {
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

    public void rewardShow() {
        final IADRewardVideoListener listener = this.listener;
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
        listener.onRewarded(rewardName);
    }
}
