/*
 * Self-rendered native callbacks; onNativepresent hands the loaded ads to the host for drawing.
 */
package com.jalvevo.common;

import java.util.List;

/**
 * 自渲染信息流回调
 */
public interface IADNativePotListener {
    void onAdRequest();

    void onNativepresent(List<NativeLdResponse> listNativeResponse);

    void onAdClick();

    void onNoAD(String msg);
}
