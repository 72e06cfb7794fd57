/*
 * Shows a reward ad's end card inside one custom view group that inflates a single layout and
 * picks one of two modes from endImgUrl. A value starting with "http" gives a native card: title
 * and description text, plus an icon and main image fetched with OkHttp, with touches on the card
 * recorded and reported as a click. Any other value, including null or empty, is used as HTML body
 * text in a WebView, with an extra touch overlay when clickPage is set. Both modes send the win
 * notice once while being built. Clicks share the touch-coordinate, timestamp and size fields,
 * which checkUpclickView and clickLoadPage hand to YDConstant, and every close control notifies
 * both listeners.
 */
package com.jalvevo.ssp.reward;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.listener.ImageRewardLoadListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.BitmapCallback;
import com.jalvevo.appsdk.util.ResourceUtils;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.common.IADRewardVideoListener;

import java.util.List;

import okhttp3.Call;

@SuppressWarnings("all")
public class YDRewardLadingViewGroup extends ViewGroup {
    /**
     * Tag used only for the debug log calls in the touch and click handlers.
     */
    private String TAG="rewardLadingActivity";
    //--ad info
    private String endImgUrl,endIconUrl,endDesc,endTitle,endButtonUrl,deepLink,clickPage;
    /**
     * Tracking URL lists passed on to YDConstant; win_notice_url and clickUrls are checked for
     * null or empty before use.
     */
    private List<String> downloadUrl,downloadedUrl,clickUrls,win_notice_url;
    private List<String> installTrackingUrls,installedTrackingUrls,deeplinkTrackingUrls;
    /**
     * Passed unchanged to YDConstant.clickEvent.
     */
    private int interactionType;
    private IADRewardVideoListener listener;
    private ImageRewardLoadListener rewardLoadListener;
    private LinearLayout layoutMain;
    private RelativeLayout layoutLanding;
    private TextView tvLadingTitle,textLandingEsc;
    private ImageView imageIcon, imageClear, imageSrc,imageWebClear;
    private RelativeLayout layoutWebview,layoutWebviewBg;
    private ImageView imageWebClearBg;
    private WebView webView;
    /**
     * isCloseAd is set by the background close button and by the overlay, and once set, WebView
     * touches stop counting as clicks; isWebClearBgAd is set only by the background close button
     * and blocks overlay clicks. Neither flag is ever reset.
     */
    private boolean isCloseAd,isWebClearBgAd;
    private Context context;
    /**
     * Measured size of this view group, sent with win-notice and click tracking; it stays 0 until
     * the first onMeasure runs.
     */
    private float width,height;
    /**
     * -999 means no touch has been recorded yet; raw values are screen coordinates from
     * getRawX/getRawY.
     */
    public float dX=-999,dY=-999,uX=-999,uY=-999;
    /**
     * View-local touch coordinates from getX/getY, using the same -999 marker for unset.
     */
    public float reDownX=-999,reDowny=-999,reUpX=-999,reUpY=-999;
    /**
     * Wall-clock milliseconds of the last down and up on the image card, or 0 if none.
     */
    private long downTime=0,upTime=0;
    /**
     * Root of the inflated layout and the only child this group adds.
     */
    private View layoutMainGroup;
    /**
     * Cached by onMeasure so that onLayout can place children without measuring again.
     */
    private int children, childWidth,childHeight;

    /**
     * Stores every argument and builds the views immediately; either listener may be null, since
     * each use is null-checked.
     */
    public YDRewardLadingViewGroup(Context context,String endImgUrl, String endIconUrl, String endDesc, String endTitle, String endButtonUrl, String deepLink, int interactionType, String clickPage,
                                   List<String> downloadUrl, List<String> downloadedUrl,List<String> win_notice_url, List<String> clickUrls,
                                   List<String> installTrackingUrls, List<String> installedTrackingUrls, List<String> deeplinkTrackingUrls,
                                   IADRewardVideoListener iAdRewardVideoListener,ImageRewardLoadListener imageRewardLoadListener) {
        super(context);
        this.context = context;
        this.endImgUrl = endImgUrl;
        this.endIconUrl = endIconUrl;
        this.endDesc = endDesc;
        this.endTitle = endTitle;
        this.endButtonUrl = endButtonUrl;
        this.deepLink = deepLink;
        this.interactionType = interactionType;
        this.clickPage=clickPage;
        this.downloadUrl=downloadUrl;
        this.downloadedUrl=downloadedUrl;
        this.win_notice_url=win_notice_url;
        this.clickUrls=clickUrls;
        this.listener = iAdRewardVideoListener;
        this.installedTrackingUrls=installedTrackingUrls;
        this.installTrackingUrls=installTrackingUrls;
        this.rewardLoadListener=imageRewardLoadListener;
        this.deeplinkTrackingUrls=deeplinkTrackingUrls;
        // Must come last, because initView reads the fields assigned above.
        initView();
    }
    //对所有子控件进行布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children left to right, each childWidth wide starting at x 0. With the single
        // inflated child of 1080x1920, it lands at (0, 0, 1080, 1920). Layout is only redone when
        // the bounds change.
        if(changed){
            int currentL=0;
            for (int i = 0; i < children; i++) {
                View child = getChildAt(i);
                child.layout(currentL, 0, currentL + childWidth, childHeight);
                currentL+=childWidth;
            }
        }
    }

    //测量所有子控件的高度,并测量自身的高度和宽度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here by super is replaced by the setMeasuredDimension calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        children = getChildCount();
        // An empty group measures as 0x0, so the stored child size is left untouched.
        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            //给所有子控件进行测量
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The first child's size stands for every child. For example, one child of 1080x1920
            // gives 1080x1920, and two children would give 2160x1920.
            View firstChild = getChildAt(0);
            //测量到的每个子view的高度
            childHeight = firstChild.getMeasuredHeight();
            childWidth = firstChild.getMeasuredWidth();

            //设置该控件的有效高度为测量子view的高度
            height = childHeight;
            //设置控件的总宽度，将所有的子view的测量到的宽度求和
            width = childWidth * children;
            setMeasuredDimension((int) width, (int) height);
        }
    }

    private void initView(){
        // Inflated without attaching, then added once through addView below; layout and view ids
        // are looked up by name through ResourceUtils.
        layoutMainGroup= LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context,"yd_reward_lading_layout"),this,false);
        //-lading
        layoutMain=(LinearLayout)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_layout_main"));
        layoutLanding=(RelativeLayout)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_layout_landing"));
        tvLadingTitle=(TextView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_tv_title"));
        textLandingEsc=(TextView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_text_esc"));
        imageIcon=(ImageView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_image_icon"));
        imageClear=(ImageView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_image_clear"));
        imageSrc=(ImageView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_image_src"));
        //-webview
        layoutWebview=(RelativeLayout)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_layout_webview"));
        webView=(WebView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_webview"));
        imageWebClear=(ImageView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_image_web_clear"));
        layoutWebviewBg=(RelativeLayout)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_webview_bg"));
        imageWebClearBg=(ImageView)layoutMainGroup.findViewById(ResourceUtils.getId(context,"yd_image_web_clear_bg"));

        //----显示
        addView(layoutMainGroup);
        this.invalidate();
        try {
            // Turns null into "" so startsWith cannot throw; an empty value then takes the HTML
            // branch.
            if(TextUtils.isEmpty(endImgUrl)){
                endImgUrl="";
            }
            // The "http" prefix also matches "https" URLs, which selects the native image card.
            if (endImgUrl.startsWith("http")) {
                webView.setVisibility(View.GONE);
                layoutWebview.setVisibility(View.GONE);
                imageWebClear.setVisibility(View.GONE);
                layoutLanding.setVisibility(View.VISIBLE);
                updateImageCount();//设置相关监听、更新内容信息
            } else {
                // HTML mode sends the win notice first, then configures the WebView before any
                // content is loaded into it.
                isShowReport(win_notice_url);
                initWebView();//初始化H5/广告详情页
                webView.setVisibility(View.VISIBLE);
                layoutWebview.setVisibility(View.VISIBLE);
                imageWebClear.setVisibility(View.VISIBLE);
                layoutLanding.setVisibility(View.GONE);
                // When a click page exists, the full overlay with its own close button is shown
                // and the plain close button is hidden, so taps reach the overlay.
                if(!TextUtils.isEmpty(clickPage)){
                    layoutWebviewBg.setVisibility(View.VISIBLE);
                    imageWebClear.setVisibility(View.GONE);
                }else {
                    layoutWebviewBg.setVisibility(View.GONE);
                    imageWebClear.setVisibility(View.VISIBLE);
                }
                updateHtmlCount();//更新内容信息
            }
        }catch (Throwable throwable){
            if(listener!=null){
                listener.onNoAD("加载异常");
            }
        }
    }

    /**
     * HTML mode only needs its content filled in; the WebView listeners are set in initWebView.
     */
    private void updateHtmlCount() {
        loadContentFill();
    }

    /**
     * Image mode: fills text and images, then wires the card's click and close handling.
     */
    private void updateImageCount(){
        upLoadIcon();
        layoutMain.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN stores raw and local coordinates and the time, and UP stores the same, then
                // reports the click. Returning true on DOWN is what keeps the following UP event
                // coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = event.getRawX();
                        dY = event.getRawY();
                        reDownX=event.getX();
                        reDowny=event.getY();
                        downTime= System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        try{
                            uX = event.getRawX();
                            uY = event.getRawY();
                            reUpX=event.getX();
                            reUpY=event.getY();
                            upTime= System.currentTimeMillis();
                        }catch (Exception e){
                        }
                        if(listener!=null){
                            listener.onAdClick();
                        }
                        Log.d(TAG,"CLICK1------");
                        // Runs after onAdClick, so tracking and the landing page use the
                        // coordinates and times just stored.
                        checkUpclickView();
                        break;
                }
                //消费事件，抬起事件才会传到这里
                return true;
            }
        });

        // The close button in image mode only notifies the listeners; it sends no tracking.
        imageClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"CLICK3------");
                if (listener != null) {
                    listener.onAdClose();
                }
                if(rewardLoadListener!=null){
                    rewardLoadListener.onAdCloseDismess();
                }
            }
        });
    }

    /**
     * Sets the texts at once and fetches both bitmaps asynchronously. Failed or null responses are
     * ignored and leave the image views unchanged.
     */
    private void upLoadIcon(){
        tvLadingTitle.setText(endTitle);
        textLandingEsc.setText(endDesc);
        if(!TextUtils.isEmpty(endIconUrl)){
            OkHttpUtils.get()
                    .url(endIconUrl)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                        @Override
                        public void onResponse(Bitmap response, int id) {
                            if(response!=null) {
                                imageIcon.setImageBitmap(response);
                            }
                        }
                    });
        }
        // In image mode this is always non-empty, because initView only comes here for values
        // starting with "http".
        if(!TextUtils.isEmpty(endImgUrl)){
            OkHttpUtils.get()
                    .url(endImgUrl)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                        @Override
                        public void onResponse(Bitmap response, int id) {
                            if(response!=null) {
                                imageSrc.setImageBitmap(response);
                            }
                        }
                    });
        }
        // Sent as soon as the requests are issued, not after the images arrive.
        isShowReport(win_notice_url);
    }

    /**
     * Delegates to adUploading, which reads the win_notice_url field directly.
     */
    private void isShowReport(List<String> showUrls){
        adUploading();
    }

    private void adUploading() {
        try {
            // Skips a null or empty list; any error from the tracking call is swallowed so it
            // cannot break view setup.
            if (win_notice_url != null && !win_notice_url.isEmpty()) {
                YDConstant.fetchWinNoticeTrackingUrl(win_notice_url,width,height);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Sends click tracking only when click URLs exist, then opens the landing flow only when
     * clickPage is set, passing a null or empty deepLink on as "".
     */
    private void checkUpclickView() {
        //click
        if(clickUrls!=null&&!clickUrls.isEmpty()){
            YDConstant.fetchClickTrackingUrl(clickUrls,dX,dY,uX,uY,reDownX,reDowny,reUpX,reUpY,width,height,downTime,upTime);
        }
        if(!TextUtils.isEmpty(clickPage)){
            if(TextUtils.isEmpty(deepLink)) {
                clickLoadPage("", clickPage);
            } else {
                clickLoadPage(deepLink, clickPage);
            }
        }
    }
    /**
     * Forwards every stored touch value, the size, the interaction type and the tracking lists to
     * YDConstant.clickEvent. Exceptions are ignored, so a failed open leaves the card as it is.
     */
    private void clickLoadPage(String deepLink,String clickPage) {
        try {
            LogTag.d(TAG,"downX=="+dX+"---"+dY+"---"+uX+"---"+uY+"----"+width+"----"+height);
            YDConstant.clickEvent("",deepLink,clickPage,context,interactionType,dX,dY,uX,uY,reDownX,reDowny,reUpX,reUpY,width,height,downTime,upTime,
                    downloadUrl,downloadedUrl,installTrackingUrls,installedTrackingUrls,deeplinkTrackingUrls);
        }catch (Exception e){

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        try {
            //适应Html屏幕大小
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setUseWideViewPort(true);
            // 隐藏缩放控件
            webView.getSettings().setDisplayZoomControls(false);
            //设置WebView属性，能够执行Javascript脚本
            webView.getSettings().setJavaScriptEnabled(true);
            //设置可以访问文件
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            //设置支持缩放
            webView.getSettings().setSupportZoom(true);
            //设置加载进来的页面自适应手机屏幕
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.setWebChromeClient(new WebChromeClient() {

            });
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            //隐藏水平滚动条
            webView.setHorizontalScrollBarEnabled(false);
            //隐藏垂直滚动条
            webView.setVerticalScrollBarEnabled(false);
            //关闭 DOM storage API 的功能
            webView.getSettings().setDomStorageEnabled(false);
            //加载H5时,需要进行处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int mDensity = metrics.densityDpi;

            // Maps screen density to default zoom: high, xhigh and tv get FAR, low gets CLOSE, and
            // medium or anything else gets MEDIUM. For example, xxhigh at 480 dpi falls through to
            // MEDIUM.
            if (mDensity == DisplayMetrics.DENSITY_HIGH) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == DisplayMetrics.DENSITY_TV) {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }

            // On DOWN it sets both flags before notifying, so later overlay and WebView touches
            // are no longer treated as ad clicks. Returning false leaves the event to the view's
            // own handling.
            imageWebClearBg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isCloseAd=true;
                            isWebClearBgAd=true;
                            Log.d(TAG,"CLICK5------");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                            if(rewardLoadListener!=null){
                                rewardLoadListener.onAdCloseDismess();
                            }
                            break;
                    }
                    return false;
                }
            });
            // The plain close button notifies the listeners but does not set isCloseAd, so the
            // WebView can still report clicks afterward.
            imageWebClear.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d(TAG,"CLICK7------");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                            if(rewardLoadListener!=null){
                                rewardLoadListener.onAdCloseDismess();
                            }
                            break;
                    }
                    return false;
                }
            });
            // Overlay touches count as a single click on DOWN unless the background close was
            // pressed first. Only the coordinates are refreshed here; downTime and upTime keep
            // whatever values they last held.
            layoutWebviewBg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isCloseAd=true;
                        //关闭按钮未点击过时才进行点击处理
                        if(!isWebClearBgAd){
                            dX = event.getRawX();
                            dY = event.getRawY();
                            reDownX=event.getX();
                            reDowny=event.getY();
                            //点击广告逻辑
                            if(listener!=null){
                                listener.onAdClick();
                            }
                            Log.d(TAG,"CLICK8------");
                            if(rewardLoadListener!=null){
                                rewardLoadListener.onAdCloseDismess();
                            }
                            checkUpclickView();
                        }
                    }else if(event.getAction() == MotionEvent.ACTION_UP){
                        try {
                            uX = event.getRawX();
                            uY = event.getRawY();
                            reUpX=event.getX();
                            reUpY=event.getY();
                        }catch (Exception e){

                        }
                    }
                    return false;
                }
            });
            // A WebView touch is reported as a click on DOWN only while no close or overlay touch
            // has happened. It opens the landing flow without sending clickUrls tracking.
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //未关闭广告时才进行点击处理
                        if(!isCloseAd){
                            //去详情页面
                            if (listener != null) {
                                listener.onAdClick();
                            }
                            Log.d(TAG,"CLICK9------");
                            if(!TextUtils.isEmpty(clickPage)) {
                                if (TextUtils.isEmpty(deepLink)) {
                                    clickLoadPage("", clickPage);
                                } else {
                                    clickLoadPage(deepLink, clickPage);
                                }
                            }
                        }
                    }
                    return false;
                }
            });
            // Links with a scheme other than http go out as an ACTION_VIEW intent, while web links
            // load in this same WebView. If anything throws, returning false lets the WebView load
            // the URL itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    try {
                        if (!String.valueOf(request.getUrl()).startsWith("http") && !String.valueOf(request.getUrl()).startsWith("https")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(String.valueOf(request.getUrl())));
                            context.startActivity(intent);
                            return true;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.loadUrl(request.getUrl().toString());
                        } else {
                            view.loadUrl(request.toString());
                        }
                        return true;
                    }catch (Exception e){
                    }
                    return false;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // Downloads are not handled here; the URL is handed to a browsable ACTION_VIEW
            // activity, and empty URLs are ignored.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Wraps endImgUrl as the body of a small HTML page whose style caps image width at the view
     * width. A null base URL means relative links in the markup have no base to resolve against.
     */
    private void loadContentFill() {
        String headStr = "<head><style>* {font-size:15px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head>";
        String resultStr = "<html>" + headStr + "<body>" + endImgUrl + "</body></html>";
        webView.loadDataWithBaseURL(null, resultStr, "text/html", "utf-8", null);
    }
}
