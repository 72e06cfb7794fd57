/*
 * Loads one splash ad into a parent view and runs its countdown. addParentGroup builds the
 * SplashRelative, wires its callbacks and posts message 0, which sends the gzipped request. A
 * code-0 reply is shown as HTML (type 5) or a downloaded image (types 2 and 3), then impression
 * tracking fires and message 1 ticks every 500 ms until onDismiss. Failures go to reflux, which
 * asks the listener for the next ad. A null mHandler marks the ad as finished, and the paths check
 * it before ticking or adding the view. setListener must come first, since ticks call the listener
 * unchecked.
 */
package com.jalvevo.ssp.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalvevo.appsdk.bean.ApiBean;
import com.jalvevo.appsdk.bean.RequestBean;
import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.listener.AdTouchListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.BitmapCallback;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.appsdk.util.GZIPUtils;
import com.jalvevo.appsdk.util.RequestJson;
import com.jalvevo.appsdk.util.YDConstant;

import java.util.List;

import okhttp3.Call;

public class YDSspSplashAd implements AfterGetSplashIBiz {

	private static final String TAG = "YDSspSplashAd";
	private Gson gson;
	private Activity context;
	private String sign;
	private String appToken;
	private String adslot_id;
	private SplashParentIBiz listener;
	private ViewGroup vg;
	private String result;
	private int creatType;
	private List<String> downloadUrl;
	private List<String> downloadedUrl;
	private List<String> win_notice_url;
	/**
	 * Countdown in milliseconds. Each tick subtracts 500 before showing whole seconds: 5000 shows
	 * 5, 4500 and 4000 show 4, down to 500 showing 0. The tick that reaches 0 dismisses, about 5 s
	 * after the first tick.
	 */
	private int currentTime = 5500;
	private int interactionType;
	private String deepLink;
	private List<String> clickUrls;
	private List<String> deeplinkTrackingUrls;
	private String clickPage;
	private List<String> installTrackingUrls;
	private List<String> installedTrackingUrls;
	private String brand_name;
	private SplashRelative cr;
	private boolean closeRandFetch;
	private float width;
	private float height;
	private String requestId;
	private String keepSDKProcess;

	/**
	 * Message 0 starts the ad request and message 1 is one countdown tick. Setting mHandler to
	 * null ends the ad: callbacks still pending then neither tick nor attach the view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				solidContent(cr, keepSDKProcess, requestId);
				removeMessages(0);
				break;
			case 1:
				currentTime -= 500;
				if (currentTime > 0) {
					listener.onTick(currentTime);
					cr.setTextView((currentTime / 1000) + " | 跳过");
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(1, 500);
					}
				} else {
					cr.destroyPlayer();
					listener.onDismiss();
					if (mHandler != null) {
						mHandler.removeMessages(1);
					}
					mHandler = null;
				}
				break;
			}
		}
	};

	public YDSspSplashAd(Activity context, String appToken, String sign,
			String adslot_id, String requestId, String keepSDKProcess) {
		this.context = context;
		this.adslot_id = adslot_id;
		this.appToken = appToken;
		this.sign = sign;
		this.requestId = requestId;
		this.keepSDKProcess = keepSDKProcess;
		gson = new Gson();
	}

	@Override
	public void addParentGroup(final ViewGroup vgParent) {
		vg = vgParent;
		try {
			vgParent.post(new Runnable() {
				@Override
				public void run() {
					try {
						width = vgParent.getMeasuredWidth();
						height = vgParent.getMeasuredHeight();
						
						LogTag.d(TAG, "width----   "+width+"-----"+height);
						
					} catch (Throwable e) {
					}
				}
			});
		} catch (Throwable e) {
		}

		cr = new SplashRelative(context);
		cr.setListener(new AdTouchListener() {
			@Override
			public void vedioReflux(String msg) {
				reflux(msg);
			}

			@Override
			public void touchEvent() {
				if (listener != null) {
					listener.onClicked();
				}
				// Click tracking and the landing page run first. Dismissal waits one second after
				// them.
				checkUpclickView();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkClickHandler();
					}
				}, 1000L);
			}

			@Override
			public void skipEvent() {
				// The flag is set to false just before the test, so a skip dismisses at once.
				closeRandFetch = false;
				if (closeRandFetch) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							checkClickHandler();
						}
					}, 1000L);
				} else {
					checkClickHandler();
				}
			}

			@Override
			public void start() {
				if (listener != null) {
					listener.onSuccess();
					adUploading();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1);
					}
				}
			}

			@Override
			public void end() {
				if (listener != null) {
				}
			}
		});
		if (mHandler != null) {
			// The request runs from the handler's message queue. It does not run if a failure has
			// already nulled the handler.
			mHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Dismisses and stops the countdown. Nulling the handler makes any tick already queued stop
	 * without rescheduling.
	 */
	private void checkClickHandler() {
		if (listener != null) {
			LogTag.d(TAG, "skipEvent----   ");
			listener.onDismiss();
			if (mHandler != null) {
				mHandler.removeMessages(1);
			}
			mHandler = null;
		}
	}

	/**
	 * Sends the click trackers with the touch coordinates and view size. It then opens the click
	 * page, passing an empty string when there is no deep link.
	 */
	private void checkUpclickView() {
		try {
			if (clickUrls != null && !clickUrls.isEmpty()) {
				YDConstant.fetchClickTrackingUrl(clickUrls, cr.downX, cr.downY,
						cr.upX, cr.upY, cr.reDownX, cr.reDowny, cr.reUpX,
						cr.reUpY, width, height, cr.downTime,cr.upTime);
			}

			if (!TextUtils.isEmpty(clickPage)) {
				if (TextUtils.isEmpty(deepLink)) {
					clickLoadPage("", clickPage);
				} else {
					clickLoadPage(deepLink, clickPage);
				}
			}
		}catch (Throwable e){
		}
	}

	/**
	 * Gzips the request JSON and posts it to getAdTwo + keepSDKProcess + "/" + requestId, e.g. "p"
	 * and "r" give base + "p/r". Connect and read timeouts are 450 ms each. Exceptions while
	 * building the request are swallowed without calling reflux.
	 */
	private void solidContent(final SplashRelative relativeLayout,
			String keepSDKProcess, String requestId) {
		RequestBean requestJson = new RequestJson().getRequestJson(context,
				appToken, sign, adslot_id, result);
		
		try {
			
			LogTag.d(TAG, "solidContent1  " + gson.toJson(requestJson));
			
			String url = YDConstant.getAdTwo + keepSDKProcess + "/" + requestId;
			
			LogTag.d(TAG, "url  " + url);

			byte[] headJson = GZIPUtils.compress(gson.toJson(requestJson));
			
			OkHttpUtils.postString()
			.addHeader("Content-type", "application/json").url(url)
			.content(headJson).build().connTimeOut(450L).readTimeOut(450L)
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
				
					LogTag.d(TAG, "v1.api solidContent onError   "+e.toString());
					
					reflux("");
				}

				@Override
				public void onResponse(String responseByte, int id) {
									
					try {
						LogTag.d(TAG, "onResponse  " + responseByte+"--"+id);
						if (!TextUtils.isEmpty(responseByte)) {
							
							ApiBean apiBean = gson.fromJson(responseByte,
									ApiBean.class);
							ApiBean.WxadBean wxad = apiBean.getAd();
							// The ad is shown only for code 0 with a non-null ad and parent; any
							// other code is passed to reflux as text. The parent is cleared first,
							// so only this splash remains in it, unless responseHandle already
							// moved on to the next ad.
							if (apiBean.getCode() == 0 && wxad != null && vg != null
									&& relativeLayout != null) {
								responseHandle(wxad, relativeLayout);
								if (mHandler != null) {
									vg.removeAllViews();
									vg.addView(relativeLayout);
								}
							} else {
								reflux(apiBean.getCode() + "");
							}
						} else {
							reflux("");
						}
					} catch (Throwable e) {
						reflux("");
					}
				}
			});
		} catch (Throwable e) {
		}
	}

	/**
	 * Type 0 calls reflux, then the switch finds no case for it. Types other than 2, 3 and 5
	 * neither show anything nor call reflux.
	 */
	private void responseHandle(final ApiBean.WxadBean wxad,
			final SplashRelative relativeLayout) {
		creatType = wxad.getMtype();
		if (creatType == 0) {
			reflux("数据错误");
		}
		
		switch (creatType) {
		case 5:
			String description = wxad.getDesc();
			// HTML needs no download, so success and the countdown follow at once.
			relativeLayout.showHtml(description);
			listener.onSuccess();
			loadUrl(wxad);
			adUploading();
			if (mHandler != null) {
				mHandler.sendEmptyMessage(1);
			}
			break;
		case 3:
		case 2:
			String image_src = wxad.getImgUrl();
			if (TextUtils.isEmpty(image_src)) {
				reflux("src异常");
			} else {
				// Only the first URL is used, e.g. "a.jpg;b.jpg" loads "a.jpg", with a 2000 ms
				// connect timeout.
				String[] images = image_src.split(";");

				try {
					OkHttpUtils.get().url(images[0]).build()
							.connTimeOut(2000)
							.execute(new BitmapCallback() {
								@Override
								public void onError(Call call, Exception e,
										int id) {
									LogTag.d(TAG,"onError: ");

									reflux("failedLoad");
								}

								@Override
								public void onResponse(Bitmap response, int id) {
									try {
										LogTag.d(TAG,"onResponseImage: --"+response);

										// A null bitmap, or a failure to show it, moves on to the
										// next ad.
										if (listener != null && response != null) {
											relativeLayout
													.setImageView(response);
											listener.onSuccess();

											if (mHandler != null) {
												mHandler.sendEmptyMessage(1);
											}
											// loadUrl must run before adUploading, which reads the
											// impression list that loadUrl stores.
											loadUrl(wxad);
											adUploading();
										} else {
											reflux("failedLoad");
										}
									} catch (Exception e) {
										reflux("failedLoad");
									}
								}
							});
				} catch (Throwable e) {
					reflux("src异常");
				}
			}
			break;
		}
	}

	/**
	 * Copies the tracking lists and click settings that the click and impression handlers read
	 * later. Until this runs they stay null.
	 */
	private void loadUrl(ApiBean.WxadBean bean) {
		downloadUrl = bean.getDownloadTrackUrls();
		downloadedUrl = bean.getDownloadedTrackUrls();
		win_notice_url = bean.getImpTrackUrls();
		interactionType = bean.getClkType();
		deeplinkTrackingUrls = bean.getDpTrackUrls();
		clickPage = bean.getClkUrl();
		deepLink = bean.getDp();
		clickUrls = bean.getClkTrackUrls();
		installTrackingUrls = bean.getInstallTrackUrls();
		installedTrackingUrls = bean.getInstalledTrackUrls();
		brand_name = bean.getBrandName();
	}

	private void adUploading() {
		try {
			if (win_notice_url != null && !win_notice_url.isEmpty()) {
				YDConstant.fetchWinNoticeTrackingUrl(win_notice_url,width,height);
			}
		}catch (Throwable e){
		}
	}

	/**
	 * The error text is not used. Cancelling both messages and nulling the handler keeps a pending
	 * reply from attaching the view or ticking.
	 */
	private void reflux(String errorStr) {
		if (listener != null) {
			listener.nextAd();
		}
		if (mHandler != null) {
			mHandler.removeMessages(1);
			mHandler.removeMessages(0);
		}
		mHandler = null;
	}

	/**
	 * Stops the player, cancels pending messages and empties the parent. Each step is
	 * null-checked, so a second call does nothing new.
	 */
	public void splashDestory() {

		LogTag.d(TAG, "splashDestory    ");
		if (cr != null) {
			cr.destroyPlayer();
		}
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			mHandler = null;
		}
		if (vg != null) {
			vg.removeAllViews();
		}
	}

	@Override
	public void setListener(SplashParentIBiz Listener) {
		this.listener = Listener;
	}

	/**
	 * Hands the stored touch coordinates, view size, interaction type and tracking lists to
	 * YDConstant.clickEvent. Any error it throws is swallowed.
	 */
	private void clickLoadPage(String deepLink, String clickPage) {
		if (cr != null) {
			try {

				LogTag.d(TAG, "downX==" + cr.downX + "---" + cr.downY +"---"+ cr.reUpX +"---"+ cr.reUpY +"----"+ width +"----"+ height);

				YDConstant.clickEvent(brand_name, deepLink, clickPage, context,
						interactionType, cr.downX, cr.downY, cr.upX, cr.upY,
						cr.reDownX, cr.reDowny, cr.reUpX, cr.reUpY,
						width, height,cr.downTime,cr.upTime,  downloadUrl, downloadedUrl,
						installTrackingUrls, installedTrackingUrls,
						deeplinkTrackingUrls);
			} catch (Throwable e) {
			}
		}
	}

}
