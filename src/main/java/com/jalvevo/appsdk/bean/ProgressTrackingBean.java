/*
 * Getter-only pair of a play offset in milliseconds and its url list. Video.Track holds a list of
 * these.
 */
package com.jalvevo.appsdk.bean;

import java.util.List;

/**
 * 视频播放进度监测：播放到 millisec 毫秒时上报 url
 */
public class ProgressTrackingBean {
    private long millisec;
    private List<String> url;

    public long getMillisec() {
        return millisec;
    }

    public List<String> getUrl() {
        return url;
    }
}
