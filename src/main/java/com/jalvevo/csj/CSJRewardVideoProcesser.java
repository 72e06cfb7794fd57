/*
 * Wraps CSJRewardVideo behind the AbsLDRewardProcesser contract. absReward creates and loads the
 * reward ad and relays its eight callbacks, including onRewarded, to the caller's listener, and
 * rewardShow displays it later. The listener is kept in a field so rewardShow can report onNoAD
 * with a fixed message when no ad object exists or when showing throws.
 */
package com.jalvevo.csj;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDRewardProcesser;
import com.jalvevo.common.IADRewardVideoListener;

public class CSJRewardVideoProcesser extends AbsLDRewardProcesser {
    private Activity mActivity;
    private CSJRewardVideo csjRewardVideo;
    private IADRewardVideoListener iAdRewardVideoListener;
    public CSJRewardVideoProcesser(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void absReward(String appID, String adid, final IADRewardVideoListener listener) {
        try {
            // The listener is saved first, so a constructor failure still leaves rewardShow a
            // listener to notify.
            iAdRewardVideoListener = listener;
            csjRewardVideo = new CSJRewardVideo(mActivity,appID,adid,0,"");
            csjRewardVideo.absReward(new IADRewardVideoListener() {
                @Override
                public void onAdRequest() {
                    listener.onAdRequest();
                }

                @Override
                public void onAdLoad() {
                    listener.onAdLoad();
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onRewarded(String msg) {
                    listener.onRewarded(msg);
                }

                @Override
                public void onNoAD(String msg) {
                    listener.onNoAD(msg);
                }
            });
        }catch (Throwable e){
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void rewardShow() {
    // Errors from showing are caught here too, so a throwing rewardShow reaches the listener as
    // onNoAD rather than reaching the caller as an exception.
    try {
        if (csjRewardVideo!=null) {
            csjRewardVideo.rewardShow();
        }else if (iAdRewardVideoListener!=null){
            // This branch runs when absReward was never called or failed before the ad object was
            // assigned; with no stored listener the call does nothing.
            iAdRewardVideoListener.onNoAD("暂无广告");
        }
    }catch (Throwable e){
            if (iAdRewardVideoListener!=null) iAdRewardVideoListener.onNoAD("暂无广告");
        }
    }

    @Override
    public void rewardDestroy() {

    }


}
