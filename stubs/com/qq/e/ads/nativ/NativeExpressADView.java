/*
 * Stand-in for the GDT ad SDK's NativeExpressADView: not the real SDK; render puts the placeholder box in this
 * view and reports exposure on the main thread; a tap on "Ad" reports a click, its "X" reports closed.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        addView(AdPlaceholder.box(getContext(), new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed(NativeExpressADView.this);
            }
        }));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
