/*
 * Full-screen video ad controls for the host: load, show in a context, destroy, and set an
 * implementation.
 */
package com.jalvevo.common;

import android.content.Context;

/**
 * 宿主调用的全屏视频广告接口
 */
public interface IFullScreenInterface {
    void onLoad();

    void onShow(Context context);

    void onDestroy();

    void setImplement(IFullScreenInterface fullImpl);
}
