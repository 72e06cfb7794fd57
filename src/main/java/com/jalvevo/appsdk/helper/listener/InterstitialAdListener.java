/*
 * Lifecycle callbacks for an interstitial ad: ready, or failed with an error message, then show,
 * click, dismissal and next.
 */
package com.jalvevo.appsdk.helper.listener;

public interface InterstitialAdListener {


    void onAdReady();

    void onAdFailed(String err);


    /**
     * 相关下的事件监听
     */
    void onAdShow();

    void onNext();

    void onAdClick();

    void onAdDismissed();
}
