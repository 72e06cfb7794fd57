/*
 * Stand-in for the GDT ad SDK's NativeUnifiedADData: not the real SDK; the host renders it. Title is "Ad", the
 * description is the position id, and there is no image. bindAdToView reports exposure, and a tap on the bound
 * view reports a click.
 */
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return posId;
    }

    public String getImgUrl() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        listener.onADExposed();
    }
}
