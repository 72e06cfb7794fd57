/*
 * Setter-only body for the API ad request. It has the same fields as HeadRequestBean plus a result
 * string, and each field stays null until its setter is called.
 */
package com.jalvevo.appsdk.bean;

/**
 * API广告请求体
 */
public class RequestBean {
    private String apptoken;
    private String sign;
    private String adslotId;
    private String result;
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

    public void setResult(String result) {
        this.result = result;
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }
}
