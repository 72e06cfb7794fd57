/*
 * Getter-only, so both values come from whatever fills the fields. logType is false when unset.
 */
package com.jalvevo.appsdk.bean;

/**
 * 配置文件内容：是否打日志，服务器地址
 */
public class LdConfigBean {
    private boolean logType;
    private String baseUrl;

    public boolean isLogType() {
        return logType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
