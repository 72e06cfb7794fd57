/*
 * Base for reward video processors bound to an Activity. absReward loads an ad for an app id and
 * slot id with a listener, then rewardShow displays it and rewardDestroy tears it down.
 */
package com.jalvevo.appsdk.helper.listener;

import android.app.Activity;

import com.jalvevo.common.IADRewardVideoListener;

public abstract class AbsLDRewardProcesser {
    protected Activity activity;
    public AbsLDRewardProcesser(Activity activity) {
        this.activity = activity;
    }
    //激励视频广告
    public abstract void absReward( String tAppId, String tSpaceId, IADRewardVideoListener ADRewardVideoListener);
    public abstract void rewardShow();
    public abstract void rewardDestroy();
}
