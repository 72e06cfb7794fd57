/*
 * Serves a GDT template native ad by creating a TengxunExpressSDKFactory on the inherited activity
 * and passing it the container, ids and listener.
 */
package com.jalvevo.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvevo.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.jalvevo.common.IADNativeListener;
import com.jalvevo.gdt.factory.TengxunExpressSDKFactory;

public class TxExpressSDK extends AbsLDExpressSDKProcessor {
    private TengxunExpressSDKFactory tengxunExpressSDKFactory;

    public TxExpressSDK(Context context) {
        super(context);
    }

    @Override
    public void nativeExpressAd(ViewGroup view, String appID, String adID, final IADNativeListener listener) {
        try {
            // A new factory is made for each request and replaces the previous one held in the
            // field.
            tengxunExpressSDKFactory = new TengxunExpressSDKFactory(activity);
            // the factory forwards the GDT callbacks to listener itself
            tengxunExpressSDKFactory.nativeExpressAd(view, appID, adID, 0, listener);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, not only exceptions, so any failure reaches
            // the host as the fixed no-ad message.
            listener.onNoAd("暂无广告");
        }
    }
}
