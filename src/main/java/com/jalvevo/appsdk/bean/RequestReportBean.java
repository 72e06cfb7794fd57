/*
 * Has no getters, so its only readable form is toString, e.g. RequestReportBean{code=0, msg='ok'}.
 */
package com.jalvevo.appsdk.bean;

/**
 * 请求结果上报的返回
 */
public class RequestReportBean {
    private int code;
    private String msg;

    @Override
    public String toString() {
        return "RequestReportBean{code=" + code + ", msg='" + msg + "'}";
    }
}
