package com.jalvevo.gdt;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDRewardProcesser;
import com.jalvevo.common.IADRewardVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Wraps a GDT RewardVideoAD for the SDK's reward processor. absReward keeps the listener,
 * initializes GDT, builds the ad with a listener that maps GDT events onto IADRewardVideoListener,
 * and starts loading at once; rewardShow plays the ad once onAdLoad has fired. The kept listener
 * lets rewardShow report no ad when nothing was built or when showing throws.
 */
public class TxRewardVideoSDK extends AbsLDRewardProcesser {
    private Activity mActivity;
    private RewardVideoAD rewardVideoAD;
    private IADRewardVideoListener iAdRewardVideoListener;

    public TxRewardVideoSDK(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void absReward(String appID, String adid, final IADRewardVideoListener listener) {
        try {
            iAdRewardVideoListener = listener;
            GDTAdSdk.init(mActivity, appID);
            // Load goes to onAdLoad and expose to onAdShow; reward, click, complete and close go
            // to their namesakes, and onError goes to onNoAD with code and message joined by " :
            // ".
            rewardVideoAD = new RewardVideoAD(mActivity, adid, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    listener.onAdLoad();
                }

                @Override
                public void onADExpose() {
                    listener.onAdShow();
                }

                @Override
                public void onReward() {
                    // onReward carries no text
                    listener.onRewarded("");
                }

                @Override
                public void onADClick() {
                    listener.onAdClick();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onADClose() {
                    listener.onAdClose();
                }

                @Override
                public void onError(AdError adError) {
                    listener.onNoAD(adError.getErrorCode() + " : " + adError.getErrorMsg());
                }
            });
            // Loading starts here, so the caller only needs rewardShow afterwards.
            rewardVideoAD.loadAD();
        } catch (Throwable e) {
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void rewardShow() {
        // A missing ad or any Throwable while showing becomes the fixed no-ad message for the kept
        // listener.
        try {
            if (rewardVideoAD != null) {
                rewardVideoAD.showAD();
            } else if (iAdRewardVideoListener != null) {
                iAdRewardVideoListener.onNoAD("暂无广告");
            }
        } catch (Throwable e) {
            if (iAdRewardVideoListener != null) iAdRewardVideoListener.onNoAD("暂无广告");
        }
    }

    /**
     * Releases nothing; the ad object stays in the field.
     */
    @Override
    public void rewardDestroy() {

    }
}
