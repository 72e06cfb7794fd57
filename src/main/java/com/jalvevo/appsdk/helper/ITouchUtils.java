/*
 * Contract for deciding whether a motion event should be handled, and for then performing that
 * touch.
 */
package com.jalvevo.appsdk.helper;

import android.view.MotionEvent;

public interface ITouchUtils {
     boolean needDoTouch(MotionEvent event);

     void performTouch(MotionEvent event);
}
