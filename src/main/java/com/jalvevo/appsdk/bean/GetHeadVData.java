/*
 * Response model whose strategyItems list is the exact sequence AdDispatcherManager walks. Each
 * SdkBean names one source by its class path, app id and slot id.
 */
package com.jalvevo.appsdk.bean;

import java.util.List;

/**
 * 头部请求的返回：请求id和按顺序尝试的广告源
 */
public class GetHeadVData {
    private String reqId;
    /**
     * Order matters: index 0 is tried first. An empty list makes AdDispatcherManager report
     * finished(false) on its first run.
     */
    private List<SdkBean> strategyItems;

    public String getReqId() {
        return reqId;
    }

    public List<SdkBean> getStrategyItems() {
        return strategyItems;
    }

    public static class SdkBean {
        // "API"、"chuanshanjia_sdk" 或 "tengxun_sdk"
        private String classPath;
        private String appId;
        private String adslotId;

        public String getClassPath() {
            return classPath;
        }

        public String getAppId() {
            return appId;
        }

        public String getAdslotId() {
            return adslotId;
        }
    }
}
