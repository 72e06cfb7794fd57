/*
 * Wraps CSJFullVideo behind the AbsLDFullVideoProcesser contract in two steps. absFullScreen
 * creates and loads the ad and relays its eight callbacks to the caller's listener, and
 * fullScreenShow shows it later. The listener is kept in a field so that fullScreenShow can still
 * report onNoAD when absFullScreen was never called or failed before csjFullVideo was assigned.
 */
package com.jalvevo.csj;

import android.app.Activity;

import com.jalvevo.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.jalvevo.common.IADFullVideoListener;

public class CSJFullVideoProcesser extends AbsLDFullVideoProcesser {
    private Activity mActivity;
    private CSJFullVideo csjFullVideo;
    private IADFullVideoListener iadFullVideoListener;
    public CSJFullVideoProcesser(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void absFullScreen(String appID, String posID,  final IADFullVideoListener listener) {
        try {
            // The listener is stored before the ad object is built, so even a constructor failure
            // leaves a listener for fullScreenShow to notify.
            iadFullVideoListener = listener;
            csjFullVideo = new CSJFullVideo(mActivity,appID,posID);
            csjFullVideo.absFullScreen(new IADFullVideoListener() {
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
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }

                @Override
                public void onNoAD(String msg) {
                    listener.onNoAD(msg);
                }
            });
        }catch (Throwable e){
            // A setup error of any kind becomes onNoAD with a fixed message.
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void fullScreenShow() {
        // The show call is forwarded only when an ad object exists; otherwise the stored listener
        // gets onNoAD, and with neither one set the call does nothing.
        if (csjFullVideo!=null) csjFullVideo.fullScreenShow();
        else if (iadFullVideoListener!=null) iadFullVideoListener.onNoAD("暂无广告");
    }

    @Override
    public void fullScreenDestroy() {

    }


}
