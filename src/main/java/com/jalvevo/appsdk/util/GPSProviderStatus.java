/*
 * Integer codes 0 to 4 for GPS state, the values passed to
 * GPSLocationListener.UpdateGPSProviderStatus.
 */
package com.jalvevo.appsdk.util;

public class GPSProviderStatus {

    public static final int GPS_ENABLED = 0; // GPS开启
    public static final int GPS_DISABLED = 1; // GPS关闭
    public static final int GPS_OUT_OF_SERVICE = 2; // 无法获得GPS信号
    public static final int GPS_TEMPORARILY_UNAVAILABLE = 3; // GPS信号丢失
    public static final int GPS_AVAILABLE = 4; // GPS信号恢复
}
