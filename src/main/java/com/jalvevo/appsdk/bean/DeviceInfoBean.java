/*
 * Write-only device description that callers fill through setters. It is carried as the device
 * field of both HeadRequestBean and RequestBean, and nothing in this class reads it back.
 */
package com.jalvevo.appsdk.bean;

/**
 * 设备信息，随请求上报
 */
public class DeviceInfoBean {
    private String brand;
    private String model;
    private String osVersion;
    private int sdkInt;
    private int screenWidth;
    private int screenHeight;
    /**
     * Kept as a float while the screen width and height are ints. No conversion between units
     * happens here.
     */
    private float density;
    private String ua;
    /**
     * Set by the caller like every other field. This class does not detect it.
     */
    private String ip;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
