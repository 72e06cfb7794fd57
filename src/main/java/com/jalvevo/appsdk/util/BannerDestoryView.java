/*
 * A LinearLayout that forwards its own window attach and detach events to an optional
 * BannerDestroyListener. Code holding that listener therefore learns when the banner container
 * enters or leaves a window.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalvevo.appsdk.helper.listener.BannerDestroyListener;

public class BannerDestoryView extends LinearLayout {
    public BannerDestoryView(Context context) {
        super(context);
    }

    private BannerDestroyListener bannerDestroyListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The listener runs after super, so the view is already detached when it is told. With no
        // listener set, detaching does nothing extra.
        if (bannerDestroyListener != null) {
            bannerDestroyListener.onBannerViewDetached();
        }
    }



    public BannerDestroyListener getBannerDestroyListener() {
        return bannerDestroyListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (bannerDestroyListener != null) {
            bannerDestroyListener.onBannerViewAttached();
        }
    }

    /**
     * May be replaced or set to null at any time; the next attach or detach uses whichever
     * listener is current.
     */
    public void setBannerDestroyListener(BannerDestroyListener bannerDestroyListener) {
        this.bannerDestroyListener = bannerDestroyListener;
    }
}
