/*
 * Base for full-screen video processors bound to an Activity. absFullScreen loads an ad for an app
 * id and slot id with a listener, then fullScreenShow displays it and fullScreenDestroy tears it
 * down.
 */
package com.jalvevo.appsdk.helper.listener;

import android.app.Activity;

import com.jalvevo.common.IADFullVideoListener;

public abstract class AbsLDFullVideoProcesser {
    protected Activity activity;
    public AbsLDFullVideoProcesser(Activity activity) {
        this.activity = activity;
    }
    //全屏视频广告
    public abstract void absFullScreen( String tAppId, String tSpaceId, IADFullVideoListener adFullVideoListener);
    public abstract void fullScreenShow();
    public abstract void fullScreenDestroy();
}
