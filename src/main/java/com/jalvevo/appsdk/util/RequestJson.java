/*
 * Builds request beans for the API ad request: getRequestJson copies the token, sign, slot id and
 * result strings and attaches a fresh device snapshot from getDeviceInfo on every call.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jalvevo.appsdk.bean.DeviceInfoBean;
import com.jalvevo.appsdk.bean.RequestBean;

/**
 * 组装请求体：设备信息和API广告请求
 */
public class RequestJson {

    public DeviceInfoBean getDeviceInfo(Context context) {
        DeviceInfoBean device = new DeviceInfoBean();
        device.setBrand(Build.BRAND);
        device.setModel(Build.MODEL);
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setSdkInt(Build.VERSION.SDK_INT);
        // Screen size and density come from the context's current display metrics, so width and
        // height follow the orientation at call time.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        device.setScreenWidth(metrics.widthPixels);
        device.setScreenHeight(metrics.heightPixels);
        device.setDensity(metrics.density);
        // ua and IP are whatever the static YDConstant fields hold when this runs; nothing here
        // computes them.
        device.setUa(YDConstant.ua);
        device.setIp(YDConstant.Ipv4);
        return device;
    }

    public RequestBean getRequestJson(Context context, String appToken, String sign, String adslotId, String result) {
        RequestBean requestBean = new RequestBean();
        requestBean.setApptoken(appToken);
        requestBean.setSign(sign);
        requestBean.setAdslotId(adslotId);
        requestBean.setResult(result);
        requestBean.setDevice(getDeviceInfo(context));
        return requestBean;
    }
}
