/*
 * Stand-in for the GDT ad SDK's NativeADUnifiedListener: not the real SDK; the callbacks the stand-in reports.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
