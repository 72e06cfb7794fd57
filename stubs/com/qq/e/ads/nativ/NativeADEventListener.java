/*
 * Stand-in for the GDT ad SDK's NativeADEventListener: not the real SDK; the callbacks the stand-in reports.
 */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
