/*
 * Setter-only request body carrying the app token, sign, slot id and a DeviceInfoBean. RequestBean
 * has the same fields plus result.
 */
package com.jalvevo.appsdk.bean;

/**
 * 头部请求（获取广告源列表）的请求体
 */
public class HeadRequestBean {
    private String apptoken;
    private String sign;
    private String adslotId;
    private DeviceInfoBean device;

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAdslotId(String adslotId) {
        this.adslotId = adslotId;
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }
}
