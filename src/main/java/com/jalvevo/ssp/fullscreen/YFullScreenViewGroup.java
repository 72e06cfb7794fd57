/*
 * Shows a fullscreen video ad inside a custom ViewGroup and reports its events to an
 * ImageFullScreenListener. Construction inflates the layout and posts a gzipped JSON request; a
 * video response fills the end-card bar, stores the tracking data and hands the URL to the
 * VideoView. Any failed or unusable response goes to reflux, which asks the listener for the next
 * ad and clears the views. Once the video is prepared, a checker thread polls playback every 100
 * ms and posts progress back to the UI thread, which moves the progress bar and fires the
 * percentage trackers. Touch coordinates and times from the detail bar, and the size found in
 * onMeasure, go into the click reports.
 */
package com.jalvevo.ssp.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jalvevo.appsdk.bean.ApiBean;
import com.jalvevo.appsdk.bean.ProgressTrackingBean;
import com.jalvevo.appsdk.bean.RequestBean;
import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.listener.ImageFullScreenListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.BitmapCallback;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.appsdk.util.GZIPUtils;
import com.jalvevo.appsdk.util.RequestJson;
import com.jalvevo.appsdk.util.ResourceUtils;
import com.jalvevo.appsdk.util.YDConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the MediaPlayer listeners so that addAd can register this instance for videoView's
 * prepared, completion and error callbacks.
 */
public class YFullScreenViewGroup extends ViewGroup implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private VideoView videoView;
    private TextView countDownView;
    /**
     * Playback position in milliseconds, written by the touch handler and the checker thread;
     * onPrepared seeks to it when the video is prepared again.
     */
    private int seek;
    private View layoutMain;
    private float height, width;
    private int interactionType;
    private String clickPage;
    private String deepLink;
    private int creatType;
    private RelativeLayout layoutVideoDetail;
    private ImageView imageIcon, skipIcon;
    private TextView tvTitle;
    private TextView tvMsg;
    private String endImgUrl;
    private String endIconUrl;
    private String endButtonUrl;
    private String endDesc;
    private String endTitle;
    /**
     * Raw screen and view-relative coordinates of the latest down and up on the detail bar; they
     * stay -999 until a gesture arrives and go into both click-reporting calls.
     */
    public float dX = -999, dY = -999, uX = -999, uY = -999, reDownX = -999, reDowny = -999, reUpX = -999, reUpY = -999;
    private String TAG = "RewardViewGroup";
    private ProgressBar progressLoading, mPbVideoProgress;
    private ImageFullScreenListener listener;
    private Activity activity;

    /**
     * The download and downloaded trackers copied from the ad; they are forwarded to the listener
     * and to click handling, not fired here.
     */
    private List<String> downloadUrl, downloadedUrl;
    private List<String> win_notice_url = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private List<String> deeplinkTrackingUrls;
    private List<String> installTrackingUrls;
    private List<String> installedTrackingUrls;
    /**
     * This ad's progress trackers, set only when it carries ext and track data.
     */
    private List<ProgressTrackingBean> progressTrackingBeanList;
    private String appToken, appId, posId, requestId, brand_name,keepSDKProcess;
    /**
     * Stays true when the ad has no ext block, and onCompletion uses it to choose between opening
     * the link and showing the close button with the reward.
     */
    private boolean videoExtIsNull = true;
    /**
     * Milliseconds from System.currentTimeMillis at down and up; both stay 0 until the first
     * gesture.
     */
    private long downTime = 0, upTime = 0;
    /**
     * This ad's duration in seconds, set with the tracking list. A value of 0 turns off progress
     * reporting in the checker.
     */
    private int durationCountTime;
    private AdMediaPlayerProgressChecker checker;
    /**
     * Child count and first-child size cached by onMeasure, so onLayout can place children without
     * measuring again.
     */
    private int children;
    private int childWidth, childHeight;

    public YFullScreenViewGroup(Activity context, String appToken, String appId, String posId, String requestId, String keepSDKProcess, ImageFullScreenListener imageRewardListener) {
        super(context);
        this.activity = context;
        this.appToken = appToken;
        this.appId = appId;
        this.posId = posId;
        this.requestId = requestId;
        this.listener = imageRewardListener;
        this.keepSDKProcess = keepSDKProcess;
        initView();
    }

    private void initView() {
        try {
            // Inflated with attachToRoot false; addAd adds it only after a video ad loads, so the
            // group stays empty and measures 0x0 until then.
            layoutMain = LayoutInflater.from(activity.getApplicationContext()).inflate(ResourceUtils.getLayoutId(activity.getApplicationContext(), "yd_fullscreen_video_layout"), this, false);
            videoView = (VideoView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_videoView"));
            countDownView = (TextView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_count_view"));
            progressLoading = (ProgressBar) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_progress_loading"));
            layoutVideoDetail = (RelativeLayout) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_layout_video_detail"));
            imageIcon = (ImageView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_image_icon"));
            skipIcon = (ImageView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_wm_video_skip"));
            tvTitle = (TextView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_tv_title"));
            tvMsg = (TextView) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_tv_msg"));
            mPbVideoProgress = (ProgressBar) layoutMain.findViewById(ResourceUtils.getId(activity.getApplicationContext(), "yd_wm_progress_bar"));
            countDownView.setVisibility(View.GONE);
            // The Handler binds to the constructing thread's looper, and the skip icon appears
            // after 5 seconds whether or not an ad has loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipIcon.setVisibility(View.VISIBLE);
                    requestLayout();
                }
            }, 5000);

            // The parameters receive these by position, so the method's appId parameter holds the
            // appToken field and its sign parameter holds the appId field.
            getRewardData(keepSDKProcess, activity, appToken, appId, posId, requestId);
        } catch (Throwable e) {
        }

    }

    private void getRewardData(String keepSDKProcess, Activity activity, String appId, String sign, String posId, String requestId) {
        // Built from the appToken field, sign (the appId field) and posId, with an empty final
        // argument.
        RequestBean requestJson = new RequestJson().getRequestJson(activity.getApplicationContext(), appToken, sign, posId, "");
        try {
            // The body is Gson JSON compressed with GZIPUtils, and the URL appends keepSDKProcess
            // and requestId as path segments to YDConstant.getAdTwo.
            byte[] headJson = GZIPUtils.compress(new Gson().toJson(requestJson));
            OkHttpUtils.postString()
                    .addHeader("Content-type", "application/json")
                    .url(YDConstant.getAdTwo + keepSDKProcess + "/" + requestId)
                    .content(headJson)
                    .build()
                    .connTimeOut(450)
                    .readTimeOut(450)
                    .execute(
                            new com.jalvevo.appsdk.okhttp.callback.StringCallback() {

                                @Override
                                public void onError(okhttp3.Call call, Exception e, int id) {
                                    // A null exception leads to no reflux, so the listener gets no
                                    // callback for that failure.
                                    if (e != null) {
                                        reflux();
                                        Log.d(TAG, "onError: " + e);
                                    }
                                }

                                @Override
                                public void onResponse(String responseByte, int id) {
                                    try {
                                        LogTag.d(TAG, "onResponse  " + responseByte + "--" + id);
                                        if (!TextUtils.isEmpty(responseByte)) {
                                            // An empty body, a missing ad, missing video material
                                            // or any parse exception each end in reflux.
                                            ApiBean apiBean = new Gson().fromJson(responseByte, ApiBean.class);
                                            ApiBean.WxadBean wxad = apiBean.getAd();
                                            if (wxad == null || wxad.getVideoMaterial() == null) {
                                                reflux();
                                            } else {
                                                // loadAd still checks the response code and the
                                                // material type before anything is shown.
                                                loadAd(apiBean);
                                            }
                                        } else {
                                            reflux();
                                        }
                                    } catch (Exception e) {
                                        reflux();
                                    }
                                }
                            });
        } catch (Exception e) {
        }
    }

    /**
     * Passes control to the next ad source and stops progress polling; with no listener it does
     * nothing, so the checker and views remain.
     */
    private void reflux() {
        if (listener != null) {
            listener.requestNext();
            if (checker != null) {
                checker.cancel();
            }
            // removeAllViewsInLayout does not request a layout itself; once the group is measured
            // again with no children it reports 0x0.
            removeAllViewsInLayout();
            invalidate();
        }
    }

    private void loadAd(ApiBean response) {
        if (response == null) {
            reflux();
        } else {
            ApiBean.WxadBean wxad = response.getAd();
            LogTag.d(TAG, "v2.api    solidContent onResponse   ");
            // Needs code 0 and an ad, and only mtype 6 (video) is handled; every other type goes
            // to reflux.
            if (response.getCode() == 0 && wxad != null) {
                creatType = wxad.getMtype();
                switch (creatType) {
                    case 6:
                        ApiBean.Video video = wxad.getVideoMaterial();
                        String videoUrl = video.getUrl();
                        // With no ext, the end-card fields, durationCountTime and the tracker list
                        // stay unset, so the detail bar is hidden and no progress is reported.
                        if (video.getExt() != null) {
                            videoExtIsNull = false;
                            endImgUrl = video.getExt().getEndImgUrl();
                            endIconUrl = video.getExt().getEndIconUrl();
                            endDesc = video.getExt().getEndDesc();
                            endTitle = video.getExt().getEndTitle();
                            endButtonUrl = video.getExt().getEndLandingUrl();
                            durationCountTime = video.getDuration();
                            if (video.getTrack() != null) {
                                progressTrackingBeanList = video.getTrack().getProgressTrack();
                            }

                        }
                        // The detail bar is shown only when the ext gave a landing URL, because
                        // its clicks open endButtonUrl when there is no clickPage.
                        if (!TextUtils.isEmpty(endButtonUrl)) {
                            layoutVideoDetail.setVisibility(View.VISIBLE);
                            upLoadIcon();
                        } else {
                            layoutVideoDetail.setVisibility(View.GONE);
                        }
                        // An empty video URL reports onAdError and then also calls reflux.
                        if (TextUtils.isEmpty(videoUrl)) {
                            if (listener != null) {
                                listener.onAdError("视频链接为空，暂无广告");
                            }
                            reflux();
                        } else {
                            // loadUrl runs first so that the click and tracking fields and the
                            // skip listener are ready before the layout is added.
                            loadUrl(wxad);
                            addAd(videoUrl);
                        }
                        break;
                    default:
                        reflux();
                        break;
                }
            } else {
                reflux();
            }
        }
    }

    /**
     * 填充视频详情栏的标题、描述和图标，并设置其点击处理
     */
    private void upLoadIcon() {
        // Title and description change only when non-empty, so the layout's default text remains
        // otherwise.
        try {
            if (!TextUtils.isEmpty(endTitle)) {
                tvTitle.setText(endTitle + "");
            }
            if (!TextUtils.isEmpty(endDesc)) {
                tvMsg.setText(endDesc + "");
            }
            if (!TextUtils.isEmpty(endIconUrl)) {
                // The icon loads asynchronously, and a failed load leaves imageIcon unchanged.
                OkHttpUtils.get().url(endIconUrl).build().execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        if (response != null) {
                            imageIcon.setImageBitmap(response);
                        }
                    }
                });
            }
            // Click reporting and link opening fire on ACTION_UP, with this gesture's down and up
            // coordinates and times.
            layoutVideoDetail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Saves the position before pausing, and pauses only when endButtonUrl
                            // does not end in "apk", so playback continues through an apk link
                            // click.
                            if (videoView != null && videoView.isPlaying()) {
                                seek = videoView.getCurrentPosition();
                                if (!TextUtils.isEmpty(endButtonUrl)) {
                                    if (!endButtonUrl.endsWith("apk")) {
                                        videoView.pause();
                                    }
                                }
                            }
                            dX = event.getRawX();
                            dY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                uX = event.getRawX();
                                uY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            // Opens clickPage, or endButtonUrl when there is no clickPage.
                            isClickReport();
                            // When clickPage is set, checkUpclickView has already opened it, so
                            // endButtonUrl is opened only as the fallback.
                            if (TextUtils.isEmpty(clickPage)) {
                                openLinkAddress();
                            }
                            break;
                    }
                    // Consumed, so the up event of the gesture comes here too.
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Stores the ad's tracking lists, click target, deep link and brand name in fields that the
     * click, skip and completion paths read later.
     */
    private void loadUrl(ApiBean.WxadBean wxad) {
        downloadUrl = wxad.getDownloadTrackUrls();
        downloadedUrl = wxad.getDownloadedTrackUrls();
        win_notice_url = wxad.getImpTrackUrls();
        interactionType = wxad.getClkType();
        deeplinkTrackingUrls = wxad.getDpTrackUrls();
        clickPage = wxad.getClkUrl();
        deepLink = wxad.getDp();
        clickUrls = wxad.getClkTrackUrls();
        installTrackingUrls = wxad.getInstallTrackUrls();
        installedTrackingUrls = wxad.getInstalledTrackUrls();
        brand_name = wxad.getBrandName();
        // Skipping pauses the video, which ends the checker's updates because it checks isPlaying,
        // and hands all end-card and tracking data to the listener.
        skipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.pause();
                }
                if (listener != null) {
                    listener.onSkippedVideo(endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage, downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
                }
            }
        });
    }

    private void addAd(String videoUrl) {

        try {
            Uri uri = Uri.parse(videoUrl);
            // The listeners are registered before setVideoURI, so the prepared or error callback
            // for this URI reaches this instance.
            videoView.setOnCompletionListener(YFullScreenViewGroup.this);
            videoView.setOnErrorListener(YFullScreenViewGroup.this);
            videoView.setOnPreparedListener(YFullScreenViewGroup.this);
            videoView.setVideoURI(uri);
            // The layout is attached and onAdLoad fires before preparation finishes; the video
            // starts in onPrepared or showAd.
            addView(layoutMain);
            invalidate();
            if (listener != null) {
                listener.onAdLoad();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("视频格式错误");
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Cancelling first stops further progress posts once playback has ended.
        if (checker != null) {
            checker.cancel();
        }
        try {
            //当后台未下发视频结束信息时直接调用openLinkAddress()
            if (videoExtIsNull) {
                // Opens only if endButtonUrl is non-empty; openLinkAddress does nothing otherwise.
                openLinkAddress();
            } else {
                // The close button and reward appear only when the player is not playing at this
                // point.
                if (!mp.isPlaying()) {
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.setText("");
                    countDownView.setBackgroundResource(ResourceUtils.getDrawableId(activity.getApplicationContext(), "yd_del"));
                    countDownView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            listener.onAdClose();
                        }
                    });
                    // The reward callback comes before onVideoCompleted, which receives the same
                    // end-card and tracking data as the skip path.
                    listener.onRewardVertify("");
                    listener.onVideoCompleted(endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage, downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The switch reads extra, not what, and any other code keeps the "UNKNOW" message.
        String msg = "UNKNOW";
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                msg = "the media framework does not support the file";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                msg = "Bitstream is not conforming to the related coding standard or file spec";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                msg = "File or network related operation errors";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                msg = "Some operation takes too long to complete, usually more than 3-5 seconds";
                break;
        }
        progressLoading.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAdError(msg);
        }
        if (checker != null) {
            checker.cancel();
        }
        // Consumed, so VideoView does not apply its default handling, which would call
        // onCompletion and grant the reward.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // Only one checker polls at a time, because the old thread is stopped before a new one
            // starts.
            if (checker != null) {
                checker.cancel();
            }
            // A saved position above 0 resumes playback there, for example after the view is
            // attached again and the video is prepared once more.
            if (seek > 0) {
                videoView.seekTo(seek);
            }
            // A new checker is built for each preparation because a Thread object can be started
            // only once.
            checker = new AdMediaPlayerProgressChecker(this);
            checker.start();
            mediaPlayer.start();
            progressLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("播放异常");
            }
        }
    }

    /**
     * Passes an empty string when deepLink is missing, so clickLoadPage always receives a non-null
     * deep link argument.
     */
    private void openLinkAddress() {
        if (!TextUtils.isEmpty(endButtonUrl)) {
            if (TextUtils.isEmpty(deepLink)) {
                clickLoadPage("", endButtonUrl);
            } else {
                clickLoadPage(deepLink, endButtonUrl);
            }
        }
    }

    /**
     * Notifies the listener of the bar click first, then sends the click trackers and opens
     * clickPage.
     */
    private void isClickReport() {
        if (listener != null) {
            listener.onAdBarClick();
        }
        checkUpclickView();

    }

    /**
     * Click trackers fire only when clickUrls is non-empty, with the gesture data plus the width
     * and height measured in onMeasure.
     */
    private void checkUpclickView() {
        try {
            if (clickUrls != null && !clickUrls.isEmpty()) {
                YDConstant.fetchClickTrackingUrl(clickUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime);
            }
            // A clickPage opens here using deepLink when one is set, which is why the touch
            // handler opens endButtonUrl only when clickPage is empty.
            if (!TextUtils.isEmpty(clickPage)) {
                if (TextUtils.isEmpty(deepLink)) {
                    clickLoadPage("", clickPage);
                } else {
                    clickLoadPage(deepLink, clickPage);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * An empty deepLink means there is no deep link; YDConstant.clickEvent gets the gesture, size
     * and tracker data along with interactionType.
     */
    private void clickLoadPage(String deepLink, String url) {
        try {
            LogTag.d(TAG, "downX==" + dX + "---" + dY + "---" + uX + "---" + uY + "----" + width + "----" + height);
            YDConstant.clickEvent(brand_name, deepLink, url, activity.getApplicationContext(), interactionType, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
        } catch (Exception e) {
        }
    }

    /**
     * Closing the activity or dialog ends the checker. A view attached again prepares its video
     * again, and onPrepared starts a new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        // The super call comes first, then cancelling clears isStarted so the polling loop ends
        // within about one 100 ms sleep.
        super.onDetachedFromWindow();
        if (checker != null) {
            checker.cancel();
        }
    }

    /**
     * Calls onAdShow and then starts the video; onPrepared also starts the player once preparation
     * finishes.
     */
    public void showAd(Context context) {
        if (listener != null) {
            listener.onAdShow(context);
        }
        videoView.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out children only when the bounds change, placing them left to right with the
        // cached size; two children 1080 wide would sit at 0–1080 and 1080–2160.
        if (changed) {
            int left = 0;
            for (int k = 0; k < children; k++) {
                View childView = getChildAt(k);
                childView.layout(left, 0, left + childWidth, childHeight);
                left += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a size that is then replaced below, and an empty group (before
        // loading or after reflux) measures 0x0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        children = getChildCount();
        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            // The children are measured with this group's own specs, and the first child's size
            // stands for every child.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            View childView = getChildAt(0);
            childHeight = childView.getMeasuredHeight();
            childWidth = childView.getMeasuredWidth();
            // width and height also feed the click-report calls, so they hold the last measured
            // size.
            width = childWidth * children;
            height = childHeight;
            setMeasuredDimension((int) width, (int) height);
        }
    }

    /**
     * 上报视频播放百分比进度时上报地址
     */
    private void setProgressTrackingEvent(int percent) {
        try {
            // Null or empty means nothing is reported.
            if (progressTrackingBeanList != null && progressTrackingBeanList.size() > 0) {
                for (int i = 0; i < progressTrackingBeanList.size(); i++) {
                    ProgressTrackingBean progressTrackingBean = progressTrackingBeanList.get(i);
                    if (progressTrackingBean != null) {
                        // A bean with millisec 0 keeps markPercent at 0.
                        long millis = progressTrackingBean.getMillisec();
                        long markPercent = 0;
                        if (millis != 0) {
                            // Long arithmetic truncates: millis 7500 with durationCountTime 30
                            // gives 750000 / 30000 = 25, and millis 7999 gives 26. The checker
                            // calls this only when durationCountTime is non-zero, so the divisor
                            // is never 0.
                            markPercent = 100 * millis / (durationCountTime * 1000);
                        }
                        // The checker reports 1 to 99 while playing, so a mark at 0% fires at 1%
                        // and one at 100% fires at 99%.
                        if (Math.min(Math.max(markPercent, 1), 99) == percent) {
                            // Several beans can match the same percent, and each one fires its own
                            // URLs.
                            setProgressTrackingUrl(progressTrackingBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends a GET to each non-empty URL and ignores the responses, so failed trackers are not
     * retried.
     */
    private static void setProgressTrackingUrl(ProgressTrackingBean progressTrackingBean) {
        try {
            List<String> urlList = progressTrackingBean.getUrl();
            if (urlList != null && urlList.size() > 0) {
                for (int j = 0; j < urlList.size(); j++) {
                    if (!TextUtils.isEmpty(urlList.get(j))) {
                        OkHttpUtils.get().url(urlList.get(j)).build().execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {

                            }
                        });
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A polling thread that reads videoView off the UI thread and posts progress through a Handler
     * bound to the thread that builds it, which is onPrepared's thread.
     */
    public static class AdMediaPlayerProgressChecker extends Thread {
        YFullScreenViewGroup adMediaPlayer;
        volatile boolean isStarted = false;
        final Handler handler;
        private int progressNum;


        public AdMediaPlayerProgressChecker(YFullScreenViewGroup adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
            this.handler = new Handler();
        }

        @Override
        public void run() {

            // isStarted is volatile, so a cancel from another thread stops the loop at its next
            // check.
            while (isStarted) {
                try {
                    if (adMediaPlayer.videoView != null) {
                        //视频播放时更新进度条并上报播放进度
                        if (adMediaPlayer.videoView.isPlaying()) {
                            final int duration = adMediaPlayer.videoView.getDuration();
                            // A duration of 0 or less skips this tick, which keeps the posted
                            // division from dividing by zero.
                            if (duration > 0) {
                                adMediaPlayer.seek = adMediaPlayer.videoView.getCurrentPosition();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // seek is read when the runnable runs, not when it was
                                        // posted. For example, seek 4500 with duration 30000 gives
                                        // 15.
                                        int progress = adMediaPlayer.seek * 100 / duration;
                                        adMediaPlayer.mPbVideoProgress.setProgress(progress);
                                        // A durationCountTime of 0 updates only the bar and skips
                                        // the trackers.
                                        if (adMediaPlayer.durationCountTime != 0) {
                                            // progressNum starts at 0, so 0% is never reported,
                                            // and each change fires once; 15 followed by 15 fires
                                            // once, and 16 fires next.
                                            if (progressNum != progress) {
                                                progressNum = progress;
                                                adMediaPlayer.setProgressTrackingEvent(progressNum);
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Sets the 100 ms polling interval; an interrupt is ignored and the loop keeps
                    // running while isStarted holds.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread begins, so run does not see false and exit at
            // once.
            isStarted = true;
            super.start();
        }

        public void cancel() {
            // Runnables already posted still run after cancel, so one last progress update may
            // arrive.
            isStarted = false;
        }
    }

    public void setListener(ImageFullScreenListener listener) {
        // Replaces the listener that reflux, the playback callbacks and the click handlers all
        // read when they fire.
        this.listener = listener;
    }
}
