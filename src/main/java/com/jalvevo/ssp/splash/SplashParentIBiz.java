package com.jalvevo.ssp.splash;

/**
 * 开屏广告的回调
 */
public interface SplashParentIBiz {

    /**
     * 倒计时，剩余毫秒
     */
    void onTick(int msLeft);

    void onDismiss();

    void onClicked();

    void onSuccess();

    /**
     * 无广告，请求下一个
     */
    void nextAd();
}
