/*
 * Receives clicks on a native video ad and raw touch events on it.
 */
package com.jalvevo.appsdk.helper.listener;

import android.view.MotionEvent;

public interface NativVideoClickListener {

    void onVideoAdClick();
    void onVideoAdOnTouch(MotionEvent e);
}
