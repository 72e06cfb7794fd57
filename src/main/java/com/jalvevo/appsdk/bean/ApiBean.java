/*
 * Read-only model of the API ad response: a status code plus one WxadBean. WxadBean holds the
 * material, the click fields and tracking url lists, with video details nested in Video, end-page
 * text in Ext and progress beacons in Track. No class here has setters, so nothing in this file
 * sets the fields.
 */
package com.jalvevo.appsdk.bean;

import java.util.List;

/**
 * API广告返回，code 为 0 时 ad 为广告内容
 */
public class ApiBean {
    private int code;
    /**
     * Read it only after checking code, because the value is meaningful only when code is 0.
     */
    private WxadBean ad;

    public int getCode() {
        return code;
    }

    public WxadBean getAd() {
        return ad;
    }

    public static class WxadBean {
        // 素材类型：2/3 图片，5 HTML，6 视频
        private int mtype;
        private String desc;
        private String imgUrl;
        /**
         * Video details. Per the mtype comment, these go with type 6.
         */
        private Video videoMaterial;
        /**
         * Click behaviour code. DownloadBean carries the extra download data used for type 3.
         */
        private int clkType;
        private String clkUrl;
        private String dp;
        private String brandName;
        /**
         * Each tracking list holds urls to report for one event. A list the response leaves unset
         * stays null.
         */
        private List<String> clkTrackUrls;
        private List<String> impTrackUrls;
        private List<String> downloadTrackUrls;
        private List<String> downloadedTrackUrls;
        private List<String> dpTrackUrls;
        private List<String> installTrackUrls;
        private List<String> installedTrackUrls;

        public int getMtype() {
            return mtype;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Video getVideoMaterial() {
            return videoMaterial;
        }

        public int getClkType() {
            return clkType;
        }

        public String getClkUrl() {
            return clkUrl;
        }

        public String getDp() {
            return dp;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<String> getClkTrackUrls() {
            return clkTrackUrls;
        }

        public List<String> getImpTrackUrls() {
            return impTrackUrls;
        }

        public List<String> getDownloadTrackUrls() {
            return downloadTrackUrls;
        }

        public List<String> getDownloadedTrackUrls() {
            return downloadedTrackUrls;
        }

        public List<String> getDpTrackUrls() {
            return dpTrackUrls;
        }

        public List<String> getInstallTrackUrls() {
            return installTrackUrls;
        }

        public List<String> getInstalledTrackUrls() {
            return installedTrackUrls;
        }
    }

    public static class Video {
        private String url;
        // 时长，单位秒
        private int duration;
        private Ext ext;
        /**
         * Progress beacons: each entry pairs a play offset with its urls.
         */
        private Track track;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public Ext getExt() {
            return ext;
        }

        public Track getTrack() {
            return track;
        }
    }

    /**
     * 视频结束页信息
     */
    public static class Ext {
        private String endImgUrl;
        private String endIconUrl;
        private String endDesc;
        private String endTitle;
        private String endLandingUrl;

        public String getEndImgUrl() {
            return endImgUrl;
        }

        public String getEndIconUrl() {
            return endIconUrl;
        }

        public String getEndDesc() {
            return endDesc;
        }

        public String getEndTitle() {
            return endTitle;
        }

        public String getEndLandingUrl() {
            return endLandingUrl;
        }
    }

    public static class Track {
        /**
         * One entry per reporting point, each with its own millisecond offset.
         */
        private List<ProgressTrackingBean> progressTrack;

        public List<ProgressTrackingBean> getProgressTrack() {
            return progressTrack;
        }
    }
}
