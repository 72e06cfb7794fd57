/*
 * Adapts CSJNativeSDKFactory to the AbstracLDNativeSDKProcessor contract. nativeAd builds a
 * factory for the app and slot ids, passes the caller's nativeUpLoad through, and relays the
 * request, present, click and no-ad callbacks unchanged. When setup fails, the listener is not
 * told; the failure goes to nativeUpLoad.errorUpload() instead.
 */
package com.jalvevo.csj;

import android.content.Context;

import com.jalvevo.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.jalvevo.common.IADNativePotListener;
import com.jalvevo.common.NativeLdResponse;
import com.jalvevo.common.NativeUpLoad;

import java.util.List;

public class CSJLDNativeSDKProcesser extends AbstracLDNativeSDKProcessor {
    private Context context;
    private CSJNativeSDKFactory csjNativeSDKFactory;

    public CSJLDNativeSDKProcesser(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public void nativeAd(String appId, String slotId, final IADNativePotListener listener,final NativeUpLoad nativeUpLoad) {
        try {

        csjNativeSDKFactory = new CSJNativeSDKFactory(context,appId,slotId);
        csjNativeSDKFactory.nativeAd(new IADNativePotListener() {
            @Override
            public void onAdRequest() {
                listener.onAdRequest();
            }

            @Override
            public void onNativepresent(List<NativeLdResponse> listNativeResponse) {
                // The response list is passed on as received, with no filtering.
                listener.onNativepresent(listNativeResponse);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onNoAD(String msg) {
                listener.onNoAD(msg);
            }
        },nativeUpLoad);
        }catch (Throwable e){
            // On a setup Throwable only nativeUpLoad hears of it; the listener receives no onNoAD.
            nativeUpLoad.errorUpload();
        }
    }

    @Override
    public void destroy() {
    }
}
