/*
 * Debug logging gated by the global YDConstant.showLog flag; empty or null messages are dropped,
 * and any Throwable raised while logging is swallowed.
 */
package com.jalvevo.appsdk.helper;

import android.text.TextUtils;
import android.util.Log;

import com.jalvevo.appsdk.util.YDConstant;

/**
 * 打印日志Log工具类
 */
public class LogTag {
	public static void d(String type,String msg){
		if (YDConstant.showLog){
			try {
				if (!TextUtils.isEmpty(msg))
					Log.d(type, msg);
			} catch (Throwable e) {
			}
		}
	}
}
