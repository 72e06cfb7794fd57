/*
 * Rewarded video controls for the host; isReady reports whether a loaded ad can be shown.
 */
package com.jalvevo.common;

import android.content.Context;

/**
 * 宿主调用的激励视频广告接口
 */
public interface IRewordInterface {
    void onLoad();

    void onShow(Context context);

    void onDestroy();

    boolean isReady();

    void setImplement(IRewordInterface implement);
}
