/*
 * A RelativeLayout that lets an ITouchUtils processor decide, on each ACTION_DOWN, whether to take
 * the gesture from its children. It records that decision in the view's tag as true or false.
 * Exceptions during dispatch are swallowed and reported as not handled.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jalvevo.appsdk.helper.ITouchUtils;

public class NativeExpotBgView extends RelativeLayout {
    public NativeExpotBgView(Context context) {
        super(context);
    }

    private ITouchUtils iTouchUtils;

    public void setProcessor(ITouchUtils processor) {
        this.iTouchUtils = processor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isTrue = false;
        try {
            isTrue =  super.dispatchTouchEvent(event);
        }catch (Exception e){}

        return isTrue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isTrue = true;
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:


                    // When the processor claims the down event, the tag becomes true and returning
                    // true intercepts the gesture. This layout's own onTouchEvent then receives
                    // the rest of it instead of the children.
                    if (iTouchUtils!=null&&iTouchUtils.needDoTouch(event)) {
                        setTag(true);
                       return isTrue;
                    }

                    // Otherwise the tag is false and default interception decides; other actions
                    // leave the tag unchanged.
                    setTag(false);
                    break;
            }
        } catch (Exception e) {
        }
        isTrue = super.onInterceptTouchEvent(event);

        return isTrue;
    }


}
