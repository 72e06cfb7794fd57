/*
 * Same callback set as InterstitialAdListener, used for notification-style ads.
 */
package com.jalvevo.appsdk.helper.listener;

public interface NotificationAdListener {

    void onAdReady();

    void onAdFailed(String err);

    void onAdShow();

    void onNext();

    void onAdClick();

    void onAdDismissed();
}
