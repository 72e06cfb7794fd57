/*
 * Stand-in for the GDT ad SDK's RewardVideoAD: not the real SDK; loadAD answers onADLoad (or onError for an empty
 * position id) on the main thread; showAD opens the placeholder in a full-screen dialog and reports exposure, then
 * video complete and the reward (the video counts as watched once shown); a tap on "Ad" reports a click; "X" or
 * any dismiss of the dialog reports closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.answer(posId, new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
            }
        }, new AdPlaceholder.NoAd() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onError(adError);
            }
        });
    }

    public void showAD() {
        AdPlaceholder.dialog(context, new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
    }
}
