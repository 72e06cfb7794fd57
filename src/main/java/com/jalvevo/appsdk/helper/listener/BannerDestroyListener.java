package com.jalvevo.appsdk.helper.listener;

public interface BannerDestroyListener {

    /**
     * 广告可见性进行监控
     *   Called when the visibility of the AdView's window has changed.
     */
    void onBannerViewAttached();

    /**
     * 广告可见性进行监控 Called when the visibility of the AdView's window has changed.
     */
    void onBannerViewDetached();
}
