/*
 * A VideoView subclass that adds nothing of its own; both constructors pass the context and
 * attributes straight to VideoView.
 */
package com.jalvevo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
