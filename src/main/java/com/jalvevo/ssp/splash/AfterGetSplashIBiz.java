package com.jalvevo.ssp.splash;

import android.view.ViewGroup;

/**
 * 开屏广告：放进父布局并回调给调用方
 */
public interface AfterGetSplashIBiz {

    void addParentGroup(ViewGroup vgParent);

    void setListener(SplashParentIBiz listener);
}
