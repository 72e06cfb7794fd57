/*
 * Plain Dialog subclass that only passes the context and theme on to Dialog.
 */
package com.jalvevo.appsdk.util;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK 对话框的基类
 */
public class YdBlurDialog extends Dialog {

    public YdBlurDialog(Context context, int theme) {
        super(context, theme);
    }
}
