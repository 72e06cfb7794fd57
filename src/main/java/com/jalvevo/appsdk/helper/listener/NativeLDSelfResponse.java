/*
 * Read-only view of one self-rendered native ad, giving its landing URL, brand, title,
 * description, image and icon sources, material size, type codes and tracking image lists. It also
 * declares calls the host makes to record exposure and to pause, start or resume video playback.
 */
package com.jalvevo.appsdk.helper.listener;

import android.view.View;

import java.util.List;

public interface NativeLDSelfResponse {
    String getLanding_page_url();
    String getBrandName();
    List<String> getWinNoticeImgList();

    List<String> getClickImgList();

    String getAdTitle();

    String description();

    /**
     * 返回应用包大小，单位为B(byte)。
     */
    int getAppSize();

    /**
     * 获取素材类型，如图文广告、图片广告、纯视频广告等
     */
    int getCreativeType();

    /**
     * 点击设置信息;
     * */
    int getInteractionType();

    int getMaterialWidth();


    boolean isVideoAd();


    void onExposured(View container);

    void onExposuredVideo(View imageView, View imagEvideo);

    void onVideoAdResume();

    /**
     * 视频暂停播放
     */
    void  pauseVideo();

    /**
     * 视频播放器开始
     */
    void  startVideo();


    int getMaterialHeight();

    String getImageSrc();

    String getIconSrc();


}
