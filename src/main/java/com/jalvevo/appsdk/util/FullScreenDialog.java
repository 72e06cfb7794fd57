/*
 * Shows a given view in a full-screen, title-less dialog and stretches its window to full width
 * whenever the device turns or the dialog regains focus. An OrientationEventListener is built in
 * the constructor, enabled in onCreate and disabled in dismiss. Its sensor angles map to portrait
 * or landscape, and a change calls resetLayout when auto-rotation allows. dismiss also frees the
 * content view from its parent. In reward-loading mode, back reports onAdClose and dismisses.
 */
package com.jalvevo.appsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvevo.common.IADFullVideoListener;

public class FullScreenDialog extends Dialog {
    private OrientationEventListener mOrientationEventListener;
    private Context mContext;
    private View mContentView;
    private int currentOrientation;
    private int lastOrientation;
    private int initOrientation;
    private int initWidth;
    private int initHeight;
    private IADFullVideoListener listener;
    private boolean isRewordLoading;

    public FullScreenDialog(Context context) {
        super(context);
        mContext = context;
    }

    public FullScreenDialog(Context context, int theme, View view, boolean isRewordLoading, IADFullVideoListener iadFullVideoListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The cast requires an Activity context; any other context throws ClassCastException while
        // constructing.
        setOwnerActivity((Activity) context);
        mContext = context;
        mContentView = view;
        this.listener = iadFullVideoListener;
        this.isRewordLoading = isRewordLoading;
        initOrientation = mContext.getResources().getConfiguration().orientation;
        currentOrientation = initOrientation;
        initWidth = YdUtils.getWindowWidth(mContext);
        initHeight = YdUtils.getWindowHeight(mContext);
        // The listener is created here but only starts delivering angles once onCreate enables it.
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                FullScreenDialog.this.onOrientationChanged(orientation);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrientationEventListener.enable();
        setContentView(mContentView);
    }

    public void onOrientationChanged(int orientation) {
        try {
            currentOrientation = mContext.getResources().getConfiguration().orientation;
            // Angle 0 maps to portrait, and exactly 90, 180 or 270 map to landscape. Any other
            // angle, including -1 for a flat device, keeps the configuration's orientation. So 180
            // counts as landscape.
            if (orientation == 0) {
                currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else if (orientation == 90 || orientation == 180 || orientation == 270) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
            // lastOrientation starts at 0, which is ORIENTATION_UNDEFINED, so the first callback
            // always counts as a change.
            if (currentOrientation != lastOrientation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // On M and later, the layout resets only when the auto-rotate setting is
                        // 1, and also when that setting cannot be read. Older versions reset
                        // unconditionally.
                        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            resetLayout();
                        }
                    } catch (Exception e) {
                        resetLayout();
                    }

                } else {
                    resetLayout();
                }
            }
            // Updated even when no reset happened, so a change seen with auto-rotate off is not
            // retried on the next callback.
            lastOrientation = currentOrientation;
        } catch (Exception e) {
        }
    }

    private void resetLayout() {
        try {
            Window mWindow = getWindow();
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();


            // Only the width is forced to fill the parent; the height keeps its current window
            // value. The content view then copies both values. A content view without layout
            // params throws here, and the catch swallows it.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            mWindow.setAttributes(lp);
            mWindow.getDecorView().setBackgroundColor(Color.WHITE);
            if (mContentView != null) {
                ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
                mContentView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus re-applies the layout, which covers the first show and each return from
        // another window.
        if (hasFocus) {
            resetLayout();
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the orientation listener is disabled so sensor callbacks
        // stop.
        super.dismiss();
        try {
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            if (mContentView != null) {
                // The content view is removed from its parent so it can be attached again. Adding
                // a view that still has a parent throws IllegalStateException.
                if (mContentView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) mContentView.getParent();
                    parent.removeView(mContentView);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Listener exceptions are swallowed so that dismiss still runs. Outside reward-loading
            // mode, back goes only to the default handling, which is also called after the
            // dismiss.
            if (isRewordLoading) {
                try {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                } catch (Exception e) {
                }
                dismiss();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
