/*
 * Getter-only response: a ret status plus a nested Data holder exposing dstlink and clickid, for
 * the click-type-3 download flow.
 */
package com.jalvevo.appsdk.bean;

/**
 * 点击类型3的下载信息，ret 为 0 时 data 可用
 */
public class DownloadBean {
    private int ret;
    private Data data;

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String dstlink;
        private String clickid;

        public String getDstlink() {
            return dstlink;
        }

        public String getClickid() {
            return clickid;
        }
    }
}
