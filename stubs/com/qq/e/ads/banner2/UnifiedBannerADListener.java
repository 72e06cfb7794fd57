/*
 * Stand-in for the GDT ad SDK's UnifiedBannerADListener: not the real SDK; the callbacks the stand-in reports.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
