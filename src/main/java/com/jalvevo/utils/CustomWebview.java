/*
 * A WebView subclass that adds nothing of its own; both constructors pass the context and
 * attributes straight to WebView.
 */
package com.jalvevo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebview extends WebView {

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
