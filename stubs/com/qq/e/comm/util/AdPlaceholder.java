/*
 * Part of the stand-in for the GDT ad SDK (not the real SDK, which has no such class): the plain placeholder that
 * the stand-in shows for an ad, and the main-thread delivery of its load answers.
 */
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /**
     * Answers a load later on the main thread: no ad for an empty position id, else loaded; the position id "slow"
     * answers after 6 s, past the SDK's 5 s wait for a source.
     */
    public static void answer(final String posId, final Runnable loaded, final NoAd noAd) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    noAd.onNoAD(new AdError(5004, "no ad: empty position id"));
                } else {
                    loaded.run();
                }
            }
        }, "slow".equals(posId) ? 6000 : 0);
    }

    public interface NoAd {
        void onNoAD(AdError adError);
    }

    /** A solid box with the word "Ad" (child 0; a tap runs click) and an "X" control (child 1; runs close). */
    public static View box(Context context, final Runnable click, final Runnable close) {
        FrameLayout box = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.run();
            }
        });
        box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView x = new TextView(context);
        x.setText("X");
        x.setTextColor(Color.WHITE);
        x.setPadding(16, 8, 16, 8);
        x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        box.addView(x, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return box;
    }

    /** Shows the box in a full-screen dialog; its "X" dismisses the dialog, and any dismiss runs closed. */
    public static Dialog dialog(Context context, Runnable click, final Runnable closed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box(context, click, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                closed.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
