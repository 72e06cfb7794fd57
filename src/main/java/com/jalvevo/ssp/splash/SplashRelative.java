package com.jalvevo.ssp.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvevo.appsdk.helper.ITouchUtils;
import com.jalvevo.appsdk.helper.listener.AdTouchListener;

/**
 * Splash ad view: the ad area (image or web page) fills it, the countdown/skip label is top right.
 * Child 0 is the ad area (SplashBgView), child 1 the label.
 */
public class SplashRelative extends RelativeLayout {

	/**
	 * Raw (screen) and local points of the last tap on the ad, and its times. -999 means no touch
	 * has been recorded yet.
	 */
	public float downX = -999, downY = -999, upX = -999, upY = -999;
	public float reDownX = -999, reDowny = -999, reUpX = -999, reUpY = -999;
	public long downTime = 0, upTime = 0;

	private AdTouchListener listener;
	private SplashBgView bgView;
	private TextView tvSkip;
	private ImageView imageView;
	private WebView webView;

	public SplashRelative(Context context) {
		super(context);
		bgView = new SplashBgView(context);
		// The ad area takes every gesture from its content, so a tap on the web page is an ad tap.
		bgView.setProcessor(new ITouchUtils() {
			@Override
			public boolean needDoTouch(MotionEvent event) {
				return true;
			}

			@Override
			public void performTouch(MotionEvent event) {
			}
		});
		bgView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = event.getRawX();
						downY = event.getRawY();
						reDownX = event.getX();
						reDowny = event.getY();
						downTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_UP:
						upX = event.getRawX();
						upY = event.getRawY();
						reUpX = event.getX();
						reUpY = event.getY();
						upTime = System.currentTimeMillis();
						if (listener != null) {
							listener.touchEvent();
						}
						break;
				}
				// Consumed, so the up event of the gesture comes here too.
				return true;
			}
		});
		addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		tvSkip = new TextView(context);
		tvSkip.setTextColor(Color.WHITE);
		tvSkip.setBackgroundColor(0x99000000);
		tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvSkip.setPadding(dp(12), dp(4), dp(12), dp(4));
		tvSkip.setVisibility(View.GONE);
		tvSkip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.skipEvent();
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = dp(16);
		lp.rightMargin = dp(16);
		addView(tvSkip, lp);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setListener(AdTouchListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills the ad area with the image.
	 */
	public void setImageView(Bitmap bitmap) {
		if (imageView == null) {
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// FrameLayout's default params fill it.
			bgView.addView(imageView);
		}
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Web page content.
	 */
	public void showHtml(String html) {
		if (webView == null) {
			webView = new WebView(getContext());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			bgView.addView(webView);
		}
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * Countdown/skip label.
	 */
	public void setTextView(String text) {
		tvSkip.setText(text);
		tvSkip.setVisibility(View.VISIBLE);
	}

	/**
	 * Releases the image and the web page.
	 */
	public void destroyPlayer() {
		bgView.removeAllViews();
		if (imageView != null) {
			imageView.setImageBitmap(null);
			imageView = null;
		}
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
