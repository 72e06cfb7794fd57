package com.jalvevo.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.jalvevo.common.IADNativeListener;

public class CSJExpressSDKKProcesser extends AbsLDExpressSDKProcessor {
    private CSJExpress csjExpress;
    private Context activity;


    public CSJExpressSDKKProcesser(Context context) {
        super(context);
        activity=context;
    }

    @Override
    public void nativeExpressAd(ViewGroup view, String appID, String adID, final IADNativeListener listener) {
    }
}
