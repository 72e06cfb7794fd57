/*
 * Shows a given view in a title-less full-screen dialog sized to the window width and height
 * captured at construction, with a transparent, undimmed background. As in FullScreenDialog, an
 * OrientationEventListener enabled in onCreate maps sensor angles to portrait or landscape and
 * calls resetLayout on a change when auto-rotation allows. Focus gains also call resetLayout.
 * dismiss disables the listener and detaches the content view from its parent.
 */
package com.jalvevo.appsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class InterstialDialog extends Dialog {
    private OrientationEventListener mOrientationEventListener;
    private Context mContext;
    private View mContentView;
    private int currentOrientation;
    private int lastOrientation;

    private int initWidth;
    private int initHeight;

    public InterstialDialog(Context context) {
        super(context);
        mContext = context;
    }

    public InterstialDialog(Context context, int theme, View view) {
        super(context, theme);

        mContext = context;
        mContentView = view;
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentOrientation = mContext.getResources().getConfiguration().orientation;
        // The size is captured once here, and resetLayout always reuses these values. The dialog
        // therefore keeps its construction-time width and height after rotation.
        initWidth = YdUtils.getWindowWidth(mContext);
        initHeight = YdUtils.getWindowHeight(mContext);
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                InterstialDialog.this.onOrientationChanged(orientation);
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
            // Angle 0 maps to portrait, and 90, 180 or 270 map to landscape. Other angles,
            // including -1 when flat, keep the configuration value.
            if (orientation == 0) {
                currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else if (orientation == 90 || orientation == 180 || orientation == 270) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
            // lastOrientation starts at 0, ORIENTATION_UNDEFINED, so the first callback counts as
            // a change.
            if (currentOrientation != lastOrientation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // On M and later, the layout resets only when auto-rotate is 1 or the
                        // setting cannot be read; older versions always reset.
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
            // Recorded even without a reset, so a change seen with auto-rotate off is not retried.
            lastOrientation = currentOrientation;
        } catch (Exception e) {
        }
    }

    private void resetLayout() {
        try {
            Rect rect = new Rect();
            if (mContext instanceof Activity) {
                View decorView = ((Activity) mContext).getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
            }
            Window mWindow = getWindow();
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar while this dialog's window is shown.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            mWindow.getDecorView().setSystemUiVisibility(uiOptions);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = initWidth;
            lp.height = initHeight;
            // A dimAmount of 0 leaves the activity behind undimmed. The empty ColorDrawable below
            // makes the window background transparent, so only the content view paints.
            lp.dimAmount = 0f;
            mWindow.setAttributes(lp);
            mWindow.setBackgroundDrawable(new ColorDrawable());
            if (mContentView != null) {
                // The content view copies the window size. A view without layout params throws
                // here, and the catch swallows it.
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
        // Each focus gain re-applies the stored size and the full-screen flags.
        if (hasFocus) {
            resetLayout();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            // The content view is removed from its parent so it can be attached again later.
            if (mContentView != null) {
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
        // The back key gets no special handling here; the dialog's default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

        }
        return super.onKeyDown(keyCode, event);
    }
}
