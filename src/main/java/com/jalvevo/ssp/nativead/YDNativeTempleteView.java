/*
 * Shows one native ad in one of three modes by switching which container of the inflated
 * "yd_native" layout is visible: an image strip of up to three pictures, an HTML fragment in a
 * WebView, or a video file cached on the device. The constructors build the view through initView;
 * the host then calls setImage, setWebEndImage or setVedio, and for video it also calls
 * startVideo, stopVideo and destroyPlayer. For video, playVedio attaches prepared, completion and
 * error listeners to the VideoView. The prepared listener starts a polling thread that posts the
 * playback percentage back to the UI thread, where it moves the progress bar and, through
 * setProgressTrackingEvent, reports tracking URLs. currentPosition, seek, checker and voideMute
 * are shared between these paths, and the AdTouchListener receives the start, end, skip and error
 * callbacks.
 */
package com.jalvevo.ssp.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvevo.appsdk.bean.ProgressTrackingBean;
import com.jalvevo.appsdk.helper.listener.AdTouchListener;
import com.jalvevo.appsdk.helper.listener.NativVideoClickListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.BitmapCallback;
import com.jalvevo.appsdk.util.CommonFilter;
import com.jalvevo.appsdk.util.PathUtil;
import com.jalvevo.appsdk.util.ResourceUtils;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.utils.CustomVideoView;
import com.jalvevo.utils.CustomWebview;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class YDNativeTempleteView extends FrameLayout
{

    /**
     * Kept from initView. It is used for resource lookups by name, for the MediaController and for
     * starting the browse activity from the WebView.
     */
    private Context context;

    private ImageView ivMain;

    private TextView tvTittle;

    /**
     * Last non-empty file path given to playVedio. The play button passes it to playVedio again to
     * restart playback.
     */
    private String urlPath;

    private CustomVideoView videoView;

    private AdTouchListener nativeListener;

    /**
     * Playback position in milliseconds. stopVideo saves it, startVideo and the play button seek
     * to it, and completion resets it to 0.
     */
    private int currentPosition;

    private ImageView ivCancel;

    private ImageView nativetIvTwo;

    private ImageView nativeIvTire;

    private CustomWebview customWebview;

    private RelativeLayout layoutTitle;

    /**
     * Supplied by every constructor. It receives clicks and ACTION_DOWN touches on the video
     * background and may be null, so each use checks it.
     */
    private NativVideoClickListener nativVideoClickListener;

    /**
     * Tracking nodes from setVedio, each holding a millisecond offset and the URLs to report.
     */
    private List<ProgressTrackingBean> progressTrackingBeanList;

    /**
     * Video length in seconds from setVedio. While it is 0 the checker forwards no percentages, so
     * no node is reported.
     */
    private int durationCountTime;

    /**
     * Starts true, so video plays silent unless setVideoMute(false) is called before preparation.
     */
    private boolean voideMute = true;

    //接口监测地址数据的百分比
    private AdMediaPlayerProgressChecker checker;

    private ImageView nativetIvPreVideo;

    private RelativeLayout ldNativetWebMain;

    private RelativeLayout ldNativeVideoMain;

    private LinearLayout ldLayoutImageMain;

    private RelativeLayout layoutVideoPlay;

    /**
     * Set by the first node with a zero offset. After that, no other zero-offset node is reported
     * for the life of this view.
     */
    private boolean isLoadMillis = false;

    private ImageView imageVideoPlay;

    private ProgressBar mPbVideoProgress;

    private RelativeLayout ldNativeVideoBg;

    /**
     * Last position in milliseconds, written by the checker thread and read on the UI thread. The
     * play button clears it, so the next onPrepared does not seek.
     */
    private int seek;

    private ProgressBar progressLoading;

    private ImageView nativetIvVideo;

    /**
     * Every constructor stores the click listener and then builds the children through initView.
     */
    public YDNativeTempleteView(Context context, AttributeSet attrs, int defStyleAttr,
                                NativVideoClickListener nativVideoClickListener)
    {
        super(context, attrs, defStyleAttr);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }
    
    public YDNativeTempleteView(Context context, AttributeSet attrs, NativVideoClickListener nativVideoClickListener){
        super(context, attrs);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }
    
    public YDNativeTempleteView(Context context, NativVideoClickListener nativVideoClickListener){
        super(context);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }

    /**
     * Clears any existing children and inflates the layout into this view. Each child is found by
     * resource name through ResourceUtils. Any exception is swallowed, so a failed lookup leaves
     * the later fields null.
     */
    private void initView(Context context)
    {
        try
        {
            removeAllViews();
            this.context = context;
            View.inflate(context, ResourceUtils.getLayoutId(context, "yd_native"), this);
            ivCancel = (ImageView)findViewById(ResourceUtils.getId(context, "yd_nativetemplet_cancel"));
            ivMain = (ImageView)findViewById(ResourceUtils.getId(context, "yd_nativetemplet_iv"));
            nativetIvTwo = (ImageView)findViewById(ResourceUtils.getId(context, "yd_nativet_iv_two"));
            nativeIvTire = (ImageView)findViewById(ResourceUtils.getId(context, "yd_native_iv_tire"));
            tvTittle = (TextView)findViewById(ResourceUtils.getId(context, "yd_nativetemplet_title"));
            videoView = (CustomVideoView)findViewById(ResourceUtils.getId(context,
                                                                          "yd_native_video"));
            nativetIvVideo = (ImageView)findViewById(ResourceUtils.getId(context,
                    "yd_nativet_iv_video"));
            nativetIvPreVideo = (ImageView)findViewById(ResourceUtils.getId(context,
                                                                            "yd_nativet_iv_pre_video"));
            layoutVideoPlay = (RelativeLayout)findViewById(ResourceUtils.getId(context,
                                                                               "yd_layout_video_play"));
            customWebview = (CustomWebview)findViewById(ResourceUtils.getId(context,
                                                                            "yd_nativet_web"));
            imageVideoPlay = (ImageView)findViewById(ResourceUtils.getId(context,
                                                                         "yd_image_video_play"));
            layoutTitle = (RelativeLayout)findViewById(ResourceUtils.getId(context,
                                                                           "yd_layout_title"));

            ldNativetWebMain = (RelativeLayout)findViewById(ResourceUtils.getId(context,
                                                                          "yd_nativet_web_main"));
            mPbVideoProgress =
                    (ProgressBar)findViewById(ResourceUtils.getId(context, "yd_wm_progress_bar"));

            ldNativeVideoMain = (RelativeLayout)findViewById(ResourceUtils.getId(context,
                                                                              "yd_native_video_main"));

            progressLoading = (ProgressBar)findViewById(ResourceUtils.getId(context,
                                                                            "yd_progress_loading"));

            ldLayoutImageMain = (LinearLayout)findViewById(ResourceUtils.getId(context,
                                                                               "yd_layout_image_main"));
            ldNativeVideoBg = (RelativeLayout)findViewById(ResourceUtils.getId(context,
                                                                               "yd_native_video_bg"));
            layoutTitle.setVisibility(View.VISIBLE);
            // The play button shows the video container, clears seek and passes urlPath to
            // playVedio again. That sets the URI once more, so onPrepared runs again and restarts
            // the checker. The seek to currentPosition comes after start.
            imageVideoPlay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (videoView != null)
                    {
                        ldNativeVideoMain.setVisibility(View.VISIBLE);
                        layoutVideoPlay.setVisibility(View.GONE);
                        seek = 0;
                        playVedio(urlPath);
                        videoView.start();
                        videoView.seekTo(currentPosition);
                    }
                }
            });

            // The skip button calls nativeListener directly, so setListener must be called before
            // a user can tap it.
            ivCancel.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    nativeListener.skipEvent();
                }
            });

            ldNativeVideoBg.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (nativVideoClickListener != null)
                    {
                        nativVideoClickListener.onVideoAdClick();
                    }
                }
            });

            // Returns false so the touch still reaches the click listener above. Only ACTION_DOWN
            // is forwarded, which gives the host the touch coordinates.
            ldNativeVideoBg.setOnTouchListener(new OnTouchListener()
            {

                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    try
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                if (nativVideoClickListener != null) {
                                    nativVideoClickListener.onVideoAdOnTouch(event);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                    }
                    catch (Throwable e)
                    {
                    }

                    return false;
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    public void setListener(AdTouchListener listener)
    {
        this.nativeListener = listener;
    }

    public void setTitleText(String title)
    {
        tvTittle.setText(title);
    }

    public void setContentText(String text)
    {
    }

    /**
     * 填充图片内容并显示，最多3张，按顺序加载
     */
    public void setImage(List<String> listBitmap)
    {
        try
        {
            if (listBitmap != null)
            {
                ldLayoutImageMain.setVisibility(View.VISIBLE);
                ivMain.setVisibility(View.VISIBLE);
                // An empty list throws here. The catch swallows it, and the video and web
                // containers below keep their current visibility.
                updateImageBit(listBitmap.get(0), ivMain);
                // Two entries fill the second slot; three or more fill both extra slots, and
                // entries after the third are not shown.
                if (listBitmap.size() == 2)
                {
                    nativetIvTwo.setVisibility(View.VISIBLE);
                    updateImageBit(listBitmap.get(1), nativetIvTwo);
                }

                if (listBitmap.size() >= 3)
                {
                    nativetIvTwo.setVisibility(View.VISIBLE);
                    updateImageBit(listBitmap.get(1), nativetIvTwo);
                    nativeIvTire.setVisibility(View.VISIBLE);
                    updateImageBit(listBitmap.get(2), nativeIvTire);
                }
            }
            // Hides the other two display modes so only the image strip shows.
            ldNativeVideoMain.setVisibility(View.GONE);
            layoutVideoPlay.setVisibility(View.GONE);
            ldNativetWebMain.setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Downloads the image asynchronously through OkHttpUtils and sets it in onResponse. onError
     * does nothing, so a failed download leaves the slot with its previous image.
     */
    private void updateImageBit(String imageUrl, final ImageView imageView)
    {
        try
        {
            OkHttpUtils.get().url(imageUrl).build()
                    .execute(new BitmapCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id)
                        {

                        }

                        @Override
                        public void onResponse(Bitmap response, int id)
                        {
                            imageView.setImageBitmap(response);
                        }
                    });
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Hides the image and video modes, then loads the given fragment into the WebView with
     * JavaScript and DOM storage turned on.
     */
    public void setWebEndImage(String resultStr)
    {
        try
        {
            ldLayoutImageMain.setVisibility(View.GONE);
            ldNativeVideoMain.setVisibility(View.GONE);
            layoutVideoPlay.setVisibility(View.GONE);
            ldNativetWebMain.setVisibility(View.VISIBLE);
            WebSettings webSettings = customWebview.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            customWebview.setHorizontalScrollBarEnabled(false);
            customWebview.setVerticalScrollBarEnabled(false);


            // The style sets a 15px font size and caps each image at the container width, so wide
            // pictures scale down instead of scrolling. Scrollbars are turned off above.
            String header = "<head><style>* {font-size:15px}"
                    + "{color:#212121;}"
                    + "img{max-width: 100%; width:auto; height: auto;}"
                    + "</style></head>";
            resultStr = "<html>" + header + "<body>" + resultStr + "</body></html>";
            customWebview.loadDataWithBaseURL(null, resultStr, "text/html", "utf-8", null);

            // A download the page starts is not saved by the WebView. Its URL goes to an
            // ACTION_VIEW intent with CATEGORY_BROWSABLE instead, and empty URLs are ignored.
            customWebview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {

                    if (!TextUtils.isEmpty(url)) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }

                }
            });

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Stops the polling thread when the view leaves the window. The video itself is not paused
     * here.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (checker != null)
        {
            checker.cancel();
        }
    }

    /**
     * 销毁无用控件，释放资源
     */
    public void destroyPlayer()
    {
        // Afterwards videoView is null, so startVideo and stopVideo skip playback work.
        if (checker != null)
        {
            checker.cancel();
        }
        if (videoView != null)
        {
            videoView.pause();
            videoView.stopPlayback();
            videoView = null;
        }
        // Recycles the three image bitmaps and removes the inflated layout, so the view shows
        // nothing afterwards. The fields still point at the removed children.
        CommonFilter.recycleImageViewBitMap(ivMain);
        CommonFilter.recycleImageViewBitMap(nativetIvTwo);
        CommonFilter.recycleImageViewBitMap(nativeIvTire);
        removeAllViews();
    }

    /**
     * 开始播放视频
     */
    public void startVideo()
    {
        // Shows the video container, resumes playback and seeks to the position stopVideo saved.
        if (videoView != null)
        {
            ldNativeVideoMain.setVisibility(View.VISIBLE);
            layoutVideoPlay.setVisibility(View.GONE);
            videoView.start();
            videoView.seekTo(currentPosition);
        }
    }

    /**
     * 暂停播放并记录当前位置
     */
    public void stopVideo()
    {
        // Acts only while the video is playing. It saves the position and shows the play overlay,
        // whose button resumes from that position.
        if (videoView != null && videoView.isPlaying())
        {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
            ldNativeVideoMain.setVisibility(View.GONE);
            layoutVideoPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 循环监听视频播放的进度
     */
    public class AdMediaPlayerProgressChecker extends Thread
    {
        private int progressNum;

        /**
         * Volatile so that cancel, called on another thread, is seen by the loop in run.
         */
        volatile boolean isStarted = false;

        /**
         * Handler() binds to the Looper of the thread that builds the checker, and onPrepared
         * builds it on the UI thread. The posted progress updates therefore touch views on that
         * thread.
         */
        final Handler handler = new Handler();

        YDNativeTempleteView adMediaPlayer;

        public AdMediaPlayerProgressChecker(YDNativeTempleteView adMediaPlayer)
        {
            this.adMediaPlayer = adMediaPlayer;
        }

        /**
         * Sets the flag before the thread starts, so the loop in run does not see false and exit
         * at once.
         */
        @Override
        public synchronized void start()
        {
            isStarted = true;
            super.start();
        }

        @Override
        public void run()
        {
            while (isStarted)
            {
                try
                {
                    if (adMediaPlayer.videoView != null
                        && adMediaPlayer.videoView.isPlaying())
                    {
                        final int duration = adMediaPlayer.videoView.getDuration();
                        // Skips polling while the duration is not yet known, which keeps the
                        // posted division below from dividing by zero.
                        if (duration > 0)
                        {
                            adMediaPlayer.seek = adMediaPlayer.videoView.getCurrentPosition();
                            handler.post(new Runnable()
                            {
                                public void run()
                                {
                                    // Integer percentage of elapsed time; for example seek 7500 of
                                    // duration 15000 gives 50. seek is read when the runnable
                                    // runs, so it can be newer than the polled value.
                                    int progress = adMediaPlayer.seek * 100 / duration;
                                    adMediaPlayer.mPbVideoProgress.setProgress(progress);
                                    // Forwards only a percentage that differs from the last one
                                    // forwarded. progressNum starts at 0, so a reading of 0% is
                                    // never forwarded by a fresh checker.
                                    if (durationCountTime != 0
                                            && progressNum != progress) {
                                        progressNum = progress;
                                        setProgressTrackingEvent(progressNum);
                                    }
                                }
                            });
                        }

                    }
                }
                catch (Exception e)
                {
                }
                // Interruption is ignored. The loop ends only when cancel clears the flag.
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                }

            }
        }

        /**
         * The thread exits after its current pass and sleep. Runnables it has already posted still
         * run.
         */
        public void cancel()
        {
            isStarted = false;
        }
    }

    /**
     * 准备回调
     */

    class MyPlayerOnPreparedListener implements MediaPlayer.OnPreparedListener
    {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer)
        {
            if (checker != null) {
                checker.cancel();
            }
            // A positive seek resumes from the last polled position. The play button clears seek,
            // so a replay started from the button starts at its own saved position instead.
            if (seek > 0)
            {
                videoView.seekTo(seek);
            }
            //点击开始播放的时候就开始计算进度线程
            checker = new AdMediaPlayerProgressChecker(YDNativeTempleteView.this);
            checker.start();
            mediaPlayer.start();
            // 静音，除非 setVideoMute(false)
            if (voideMute)
            {
                // Volume 0 on both channels mutes this playback only. The flag is read only here.
                mediaPlayer.setVolume(0, 0);
            }
            // nativeListener is notified on every preparation, including each replay.
            nativeListener.start();
        }
    }

    /**
     * 播完回调
     */

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener
    {
        /**
         * Stops polling, resets currentPosition so the next start begins at 0, and shows the play
         * overlay. The inner video icon is hidden while the overlay is shown.
         */
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            if (checker != null) {
                checker.cancel();
            }
            try {
                if (!mp.isPlaying()) {
                    currentPosition = 0;
                    nativeListener.end();
                    layoutVideoPlay.setVisibility(View.VISIBLE);
                    nativetIvVideo.setVisibility(View.GONE); //播完后播放按钮gone,
                }
            }catch(Exception e){
            }

        }
    }

    /**
     * 播放出错
     */

    class MyPlayerOnErrorListener implements MediaPlayer.OnErrorListener
    {
        /**
         * Reports a stream error to the listener and stops polling. The VideoView itself is left
         * as it is.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            if (nativeListener != null) {
                nativeListener.vedioReflux("视频流错误");
            }
            if (checker != null) {
                checker.cancel();
            }

            // Consumed, so VideoView does not apply its default handling, which would also run
            // the completion listener.
            return true;
        }
    }

    /**
     * 查找视频目录中的本地视频文件；有多个文件时删除其余文件，只返回最后一个
     */
    private String isLocalHas(String vedioPath)
    {
        // Example: entries [a.mp4, b.mp4] delete a.mp4 and return b.mp4. Entries [a.mp4, b.mp4,
        // dir] delete both files and return "", because the last entry is a directory. The order
        // is whatever listFiles returns, which File does not specify. A single entry is returned
        // even if it is a directory.
        String path = "";
        File file = new File(vedioPath);
        File[] files = file.listFiles();
        if (files == null || files.length == 0)
        {
            return path;
        }
        else if (files.length == 1)
        {

            path = files[0].getAbsolutePath();
            return path;
        }
        else if (files.length > 1)
        {
            int length = files.length;
            for (int i = 0; i < length; i++)
            {
                if (files[i].isDirectory())
                {
                    continue;
                }
                if (i == length - 1)
                {
                    return files[i].getAbsolutePath();
                }
                File filesDelete = new File(files[i].getAbsolutePath());
                filesDelete.delete();
            }
        }
        return path;
    }

    /**
     * Plays the cached file found in PathUtil's video directory and stores the tracking list and
     * length for the checker. Both the video container and the play overlay are shown, with a
     * frame of the file as the preview image.
     */
    public void setVedio(final String url, List<ProgressTrackingBean> volist,
            int secondLength)
    {
        try
        {
            progressTrackingBeanList = volist;
            durationCountTime = secondLength;

            ldLayoutImageMain.setVisibility(View.GONE);
            ldNativeVideoMain.setVisibility(View.VISIBLE);
            layoutVideoPlay.setVisibility(View.VISIBLE);
            String vedioPath = PathUtil.getInstance().getVideoPath().getAbsolutePath();
            String videoUrlPath = isLocalHas(vedioPath);
            if (!TextUtils.isEmpty(videoUrlPath))
            {
                // A file the retriever cannot read throws here. The exception is caught below and
                // reported, so playback is not started.
                nativetIvPreVideo.setImageBitmap(getVideoThumb(videoUrlPath));
                playVedio(videoUrlPath);
            }
            else
            {
                // No cached file was found, so the failure is reported through nativeListener,
                // which must already be set.
                nativeListener.vedioReflux("路径错误");
            }
        }
        catch (Exception e)
        {
            if (nativeListener != null)
            {
                nativeListener.vedioReflux(e.toString());
            }
        }
    }

    /**
     * Looks up videoView again by name if destroyPlayer cleared it. Listeners are attached before
     * the URI is set, so the asynchronous preparation reaches onPrepared, which starts playback.
     */
    private void playVedio(String filePath)
    {
        try {
            if (videoView == null)
            {
                videoView = (CustomVideoView) findViewById(ResourceUtils.getId(context,
                                                                               "yd_native_video"));
                ldNativeVideoMain.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(filePath))
            {
                urlPath = filePath;
                // A MediaController is attached but hidden, so the user sees no playback controls.
                MediaController mediaController = new MediaController(context);
                mediaController.setVisibility(View.GONE);
                videoView.setMediaController(mediaController);
                videoView
                        .setOnCompletionListener(new MyPlayerOnCompletionListener());
                videoView.setOnPreparedListener(new MyPlayerOnPreparedListener());
                videoView.setOnErrorListener(new MyPlayerOnErrorListener());
                videoView.setVideoURI(Uri.parse(filePath));
            }
            else
            {
                nativeListener.vedioReflux("视频初始化异常");
            }
        }
        catch (Exception e)
        {
            if(e != null) {
                nativeListener.vedioReflux(e.toString());
            }else{
                nativeListener.vedioReflux("视频格式错误");
            }
            // Any failure while setting up playback is reported and then tears down the whole view
            // through destroyPlayer.
            destroyPlayer();
        }
    }

    /**
     * 进度监测：把节点时间换算成倍数，与当前进度的倍数比较，
     * 相等或相差在0.01到0.02之间时上报该节点
     */
    private void setProgressTrackingEvent(int videoHasTime)
    {
        try
        {
            if (progressTrackingBeanList != null && progressTrackingBeanList.size() > 0)
            {
                for (int i = 0; i < progressTrackingBeanList.size(); i++)
                {
                    ProgressTrackingBean progressTrackingBean = progressTrackingBeanList.get(i);
                    if (progressTrackingBean != null)
                    {
                        long vodeoTagSecond = progressTrackingBean.getMillisec();
                        DecimalFormat df     = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数，不足的补0，小数点固定为'.'
                        double beishu =0;
                        // A node whose offset is not positive keeps a ratio of 0 and is handled
                        // only by the zero-offset branch below.
                        if(vodeoTagSecond > 0) {
                            try {
                                float rawBeishu = (float) (durationCountTime * 1000) / vodeoTagSecond;
                                beishu = Double.parseDouble(df.format(rawBeishu));
                            } catch (Throwable e) {

                            }
                        }

                        double nowBeishu = 0;
                        // videoHasTime is a percentage. If it is 0, the float division gives
                        // infinity, the formatted text does not parse, and the catch leaves
                        // nowBeishu at 0.
                        float rawNowBeishu = (float) (100) / videoHasTime;
                        try {
                            nowBeishu = Double.parseDouble(df.format(rawNowBeishu));
                        } catch (Throwable e) {

                        }
                        // A zero-offset node is reported on the first forwarded percentage,
                        // whatever that percentage is, and only once because of isLoadMillis.
                        if(vodeoTagSecond == 0) {
                            if(!isLoadMillis) {
                                isLoadMillis = true;
                                setProgressTrackingUrl(progressTrackingBean);//地址只要百分比为0%就一定执行
                            }
                        } else if (beishu - nowBeishu == 0) {
                            setProgressTrackingUrl(progressTrackingBean);
                        } else if (beishu - nowBeishu > 0.01 && beishu - nowBeishu < 0.02) {
                            setProgressTrackingUrl(progressTrackingBean);
                        } else if (nowBeishu - beishu > 0.01 && nowBeishu - beishu < 0.02) {
                            setProgressTrackingUrl(progressTrackingBean);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Sends the node's URL list to YDConstant.showUpEvent and ignores any exception, so a node
     * with no URLs reports nothing.
     */
    private static void setProgressTrackingUrl(ProgressTrackingBean progressTrackingBean)
    {
        try
        {
            List<String> list = progressTrackingBean.getUrl();
            YDConstant.showUpEvent(list);
        }
        catch (Exception e1)
        {
        }
    }

    /**
     * 根据视频地址截取出一张图片作为预览开始显示
     */
    public static Bitmap getVideoThumb(String filePath) throws IOException
    {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try
        {
            media.setDataSource(filePath);
            return media.getFrameAtTime();
        }
        finally
        {
            media.release();
        }
    }

    /**
     * 加载期间显示bar
     */
    public void setProgressVisible(int state)
    {
        progressLoading.setVisibility(state);

    }

    /**
     * 视频播放前设定是否静音
     */
    public void setVideoMute(boolean voideMute)
    {
        this.voideMute = voideMute;
    }

}
