/*
 * Stand-in for the GDT ad SDK's NativeUnifiedAD (self-rendered ads): not the real SDK; loadData answers on the
 * main thread with count ad data items, or no ad for an empty position id.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        AdPlaceholder.answer(posId, new Runnable() {
            @Override
            public void run() {
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeUnifiedADData(posId));
                }
                listener.onADLoaded(list);
            }
        }, new AdPlaceholder.NoAd() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }
        });
    }
}
