/*
 * Stand-in for the GDT ad SDK's SplashADListener: not the real SDK; the callbacks the stand-in reports.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADDismissed();
}
