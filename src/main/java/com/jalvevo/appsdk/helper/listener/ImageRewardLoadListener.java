/*
 * Single callback fired when an ad page's image or video is closed.
 */
package com.jalvevo.appsdk.helper.listener;

public interface ImageRewardLoadListener {
    /**
     * 广告页面，图片关闭或者视频关闭播放回调
     */
    void onAdCloseDismess();
}
