package com.jalvevo.appsdk.bean;

/**
 * 定位信息（YDConstant.gpsBean 的类型）
 */
public class GpsBean {
}
