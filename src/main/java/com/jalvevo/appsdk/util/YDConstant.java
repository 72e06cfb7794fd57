/*
 * Holds the SDK's shared settings and endpoint URLs as static fields, and handles what happens
 * after an ad is shown or tapped. initLoad reads a JSON config from storage; if it names a base
 * URL, it overwrites baseApi and then calls updateChangeUrl to rebuild the endpoints, so those two
 * steps must run in that order. clickEvent fills touch, size and time macros into the ad's URL,
 * then branches on interactionType. Depending on the branch it opens a deep link, a web view, the
 * browser, an installed app or a local APK, or it starts a download. The reporting helpers fill
 * the same macros into tracking URL lists and fire each one as a GET through OkHttpUtils, ignoring
 * the responses.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvevo.appsdk.bean.DownloadBean;
import com.jalvevo.appsdk.bean.GpsBean;
import com.jalvevo.appsdk.bean.LdConfigBean;
import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.listener.LdDownLoadListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.common.YDFileProviderListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * All members are static, so a value written by one caller, such as baseApi or showLog from
 * initLoad, is seen by every later caller in the process.
 */
public class YDConstant {
    public static final String POPAD = "popad";
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String FULLSCREEN = "fullscreen";
    public static final String NATIVEAD = "nativead";
    public static final String REWARD = "reward";
    public static final String VERSION="1.0.0";
    public static final String PREPERENCE_KEY = "yd.preferences";
    public static final String NATIVEEXPRESS = "nativeExpress";
    public static String ua="";
    public static String SDK_VERSION="1.0.0.0";
    /**
     * Starts false and is set from the config's log flag in initLoad.
     */
    public static boolean showLog = false;
    public static GpsBean gpsBean=null;
    public static String STATS_FILLED_WITH="1";
    public static String STATS_NO_FILL="-1";
    /**
     * Carried as text rather than booleans, so callers compare the strings "1" and "0".
     */
    public static String ISOVER="1";//1 true  0 false
    public static String NO_ISOVER="0";//1 true  0 false
    public static String MIITID="";
    public static final int VERTICAL = 2;
    public static final int HORIZONTAL = 1;
    public static int PLATFORMID_CSJ_TIME_OUT=0;

    public static int PLATFORMID_TX_TIME_OUT=0;

    public static final String CSJ = "chuanshanjia_sdk";
    public static final String TENXGUN = "tengxun_sdk";
    public static String Ipv4;
    public static String appToken = "";

    /**
     * The endpoint fields below get their values once, when the class is initialized. A later
     * change to baseApi has no effect on them until this method runs again. The paths rebuilt here
     * differ from the initial ones. For example, with baseApi "B/", getAdTwo becomes
     * "B/ssp/sdk/getad/" instead of "B/api/sdk/getad/". NetworkAddress is not rebuilt here and
     * keeps the base it had when the class was loaded.
     */
    public static void updateChangeUrl(){
         try{
             getAdTwo= baseApi+"ssp/sdk/getad/";

             getSdkOrApi=baseApi+"sdk/clickReport.api";
             // The trailing "?" and "reqId=" suffixes mean callers append a query string or a
             // request id straight onto these values.
             getRequestReport=baseApi+"sdk/media/request.api?";

             getShowReport=baseApi+"sdk/thrid/request.api?reqId=";
             getClickReport=baseApi+"sdk/thrid/rs.api?reqId=";

             lmControl=baseApi+"sdk/lm/";
             getBindId=baseApi+"sdk/brand/";
         }catch (Exception e){

         }
    }

    /**
     * Field initializers run in textual order, so each derived URL below is built from this value
     * as it stands at class load. Only updateChangeUrl refreshes them after initLoad replaces it.
     */
    public static String baseApi = "http://ads.sample.example/";
    public static String getSdkOrApi =baseApi+"sdk/st";
    public static String getAdTwo = baseApi+"api/sdk/getad/";
    public static String getRequestReport = baseApi+"sdk/t/report?";
    public static String getShowReport = baseApi+"api/ad/displayNotice?reqId=";
    public static String getClickReport = baseApi+"api/ad/clickNotice?reqId=";

    public static String lmControl =baseApi+"sdk/lm/";
    public static String getBindId =baseApi+"sdk/brand/";
    public static final int CONFIG_TIME = 10;
    /**
     * A one-time copy of the base URL made at class load; updateChangeUrl leaves it unchanged.
     */
    public static String NetworkAddress =""+baseApi;
    public static  String appId = "";
    public static int sdkCloseRand =0;

    public static String KEY_HE="DHCSYN";

    public static String KEY_LD_HA="LD_SDK_HAHAHA";

    /**
     * The config is read only when YdAppEnvironment.checkAndMakeDir returns true for the download
     * total-size file. An empty read leaves every default in place. Any Throwable, including
     * malformed JSON, is swallowed, and the fields keep the values they had before the failing
     * step.
     */
    public static void initLoad(){
       try {
           if (YdAppEnvironment.checkAndMakeDir(YdAppEnvironment.getDownloadAppTotalSizeFile())){
               String config = YdAppEnvironment.ReadTxtFromSDCard();
               if (!TextUtils.isEmpty(config)) {
                   LdConfigBean configBean = new Gson().fromJson(config, LdConfigBean.class);
                   // The log flag is always taken from the parsed config, while the base URL below
                   // changes only when the config supplies a non-empty one.
                   showLog = configBean.isLogType();
                   if (!TextUtils.isEmpty(configBean.getBaseUrl())) {
                       baseApi = configBean.getBaseUrl();
                       // Must follow the baseApi assignment, because it rebuilds every endpoint
                       // from the new base.
                       updateChangeUrl();
                   }
               }
           }
         }catch (Throwable e){

       }
    }

    /**
     * 点击事件
     * @param context
     * @param interactionType
     */
    public static void clickEvent(String packageName,String deepLink,String url, final Context context, int interactionType, float dx, float dy,
                                  float ux, float uy, float reDX, float reDy, float reUX, float reUY, float dwidth, float dheight, long startTs, long endTs,
                                  final List<String> downloadUrls,final List<String> downloadedUrls,final List<String> install_tracking_urls,final List<String> installed_tracking_urls,final List<String> deeplink_tracking_urls)throws Exception{
        // Every Throwable inside is caught, so despite the declared Exception, failures end the
        // click handling silently. A null url throws at the first replaceAll and drops the whole
        // click.
        try{
            //适配
            String replaceDownX = "(?i)__down_x__";
            String replaceDownY = "(?i)__down_y__";
            String replaceUpX = "(?i)__up_x__";
            String replaceUpY = "(?i)__up_y__";
            String replaceDownUpX = "(?i)__re_down_x__";
            String replaceDownUpY = "(?i)__re_down_y__";
            String replaceReUpX = "(?i)__re_up_x__";
            String replaceReUpY = "(?i)__re_up_y__";
            String replaceUtcTs = "(?i)__utc_ts__";
            String replaceUtcEndTs = "(?i)__utc_end_ts__";
            String replaceWidth = "(?i)__width__";
            String replaceHeight = "(?i)__height__";
            // String.valueOf formats floats with a decimal point, so a down x of 12 becomes
            // "12.0", while the long timestamps stay integral.
            String DOWN_X = String.valueOf(dx);
            String DOWN_U = String.valueOf(dy);
            String UP_X = String.valueOf(ux);
            String UP_U = String.valueOf(uy);
            String RE_X = String.valueOf(reDX);
            String RE_U = String.valueOf(reDy);
            String RE_X2 = String.valueOf(reUX);
            String RE_U2 = String.valueOf(reUY);
            String WIDTH = String.valueOf(dwidth);
            String HEIGHT = String.valueOf(dheight);
            String TSTART = String.valueOf(startTs);
            String TEND = String.valueOf(endTs);


            // The (?i) flag makes each placeholder match regardless of case, so __DOWN_X__ and
            // __down_x__ are both replaced. None of the placeholders is a substring of another;
            // __utc_ts__ does not occur inside __utc_end_ts__. This means the order of the
            // replacements does not change the result.
            String newUrl = url.replaceAll(replaceDownX,DOWN_X).replaceAll(replaceDownY,DOWN_U).replaceAll(replaceUpX,UP_X).replaceAll(replaceUpY,UP_U)
                    .replaceAll(replaceDownUpX, RE_X).replaceAll(replaceDownUpY, RE_U).replaceAll(replaceReUpX, RE_X2).replaceAll(replaceReUpY, RE_U2).replaceAll(replaceUtcEndTs,TEND).replaceAll(replaceUtcTs,TSTART)
                    .replaceAll(replaceWidth,WIDTH).replaceAll(replaceHeight,HEIGHT);


            LogTag.d("clickEvent","interactionType--"+interactionType);
            LogTag.d("clickEvent","newUrl=="+newUrl);
            // Type 1 opens a deep link or landing page, types 2 and 5 handle an app download, and
            // type 3 fetches a download link first. Any other value only logs.
            switch (interactionType) {
                case 1:

                    LogTag.d("clickEvent","interactionTypeA--"+deepLink);
                    // With no deep link, the macro-filled URL opens in the SDK's own web view
                    // activity.
                    if (TextUtils.isEmpty(deepLink)) {
                        skipWebview(context, newUrl);
                    } else {
                        PackageManager packageManager = context.getPackageManager();
                        Uri uri = Uri.parse(deepLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // A non-empty result means at least one installed activity can handle the
                        // deep link's ACTION_VIEW intent.
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                        LogTag.d("clickEvent", "interactionType--" + "resolveInfos--" + resolveInfos.size());
                        if (resolveInfos != null && resolveInfos.size() > 0) {
                            // Deep-link trackers are sent before the launch and without macro
                            // substitution, through urlReport.
                            if(deeplink_tracking_urls!=null && deeplink_tracking_urls.size()>0){
                                urlReport(deeplink_tracking_urls);
                            }
                            LogTag.d("clickEvent","deeplink"+"唤醒地址存在，直接唤醒");
                            // NEW_TASK is needed because the context may not be an Activity.
                            // CLEAR_TASK combined with it clears any existing task for the target
                            // before the activity starts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Used when no app can take the deep link. The last four characters
                            // choose the route. For "…/a.apk", the SDK downloads the file itself;
                            // for "…/page", the URL goes to the browser. The comparison is
                            // case-sensitive, so ".APK" goes to the browser. A URL shorter than
                            // four characters throws in substring, which the outer catch absorbs.
                            int length = newUrl.length();
                            if (!".apk".equals(newUrl.substring(length - 4, length))) {
                                LogTag.d("clickEvent","deeplink"+"唤醒地址不存在，newUrl唤起");
                                downloadByBrowser(context, newUrl);//url 走浏览器下载

                            } else {
                                try {
                                    LogTag.d("clickEvent","interactionType--YdDownLoadUtil--" + newUrl);
                                    // The download is driven entirely by the listener. Unlike
                                    // downLoadUtils, this path sends no start or completion
                                    // tracking; it only shows a toast when loading begins.
                                    YdDownLoadUtil dl = new YdDownLoadUtil(context, 1, newUrl, new LdDownLoadListener() {
                                        @Override
                                        public void startLoad() {//开始下载
                                            Toast.makeText(context,"开始下载",Toast.LENGTH_SHORT).show();

                                        }

                                        @Override
                                        public void failedLoad() {//下载失败

                                        }

                                        @Override
                                        public void successLoad(String file_path) {//下载完成

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    break;

                // Types 2 and 5 share the same handling: launch the app if installed, install a
                // matching APK already on disk, or download.
                case 2:
                case 5:
                    LogTag.d("clickEvent","下載--"+packageName);
                   // An empty package name skips the installed and local-file checks and goes
                   // straight to a download.
                   if(!TextUtils.isEmpty(packageName)){
                       if(YdUtils.isInstallApp(context,packageName)){//已安装
                           // If the package is installed but has no launcher intent, nothing
                           // further happens for this click.
                           Intent launchIntent = context.getPackageManager()
                                   .getLaunchIntentForPackage(packageName);
                           if(launchIntent!=null){
                               LogTag.d("clickEvent","已下載，喚起");
                               launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               context.startActivity(launchIntent);
                           }
                       }else{//未安装

                           // The "downloaded" directory from PathUtil is scanned for an APK whose
                           // package name equals the ad's package, so an earlier download is
                           // reused.
                           PathUtil pathUtil=PathUtil.getInstance();
                           pathUtil.initDirs(null,"downloaded",context);
                           String filePathsDirectory=pathUtil.getFilePath().getAbsolutePath();
                           LogTag.d("clickEvent","已下載，未安装，打开安装--"+filePathsDirectory);
                           List<String> all_paths= YdUtils.getFilesAllName(filePathsDirectory);
                           boolean isDownloads=false;
                           int index=0;
                           if(all_paths!=null && all_paths.size()>0){
                               // Stops at the first matching file and installs it; the remaining
                               // files are not inspected.
                               for(int i=0;i<all_paths.size();i++){
                                   index=i;
                                   String filePathPackageName= YdUtils.GetApkInfoPackageName(context,all_paths.get(i));
                                   if(!TextUtils.isEmpty(filePathPackageName) && filePathPackageName.equals(packageName)){
                                       isDownloads=true;
                                       LogTag.d("clickEvent","已下載，未安装，打开安装");
                                       installApk(context, all_paths.get(i));
                                       break;
                                   }
                               }
                               // index reaches the last position only when the loop ran to the
                               // end, and isDownloads is false only when nothing matched. For
                               // example, with three files and no match, index ends at 2, which
                               // equals size-1, so the download starts.
                               if(index==all_paths.size()-1 && !isDownloads)
                                   downLoadUtils(context, newUrl,downloadUrls,downloadedUrls); //下载
                           }else{
                               downLoadUtils(context, newUrl,downloadUrls,downloadedUrls);  //下载
                           }

                       }
                   }else{
                       downLoadUtils(context, newUrl,downloadUrls,downloadedUrls);  //下载
                   }


                    break;
                case 3:
                    // The click URL is expected to return JSON with a ret code and data holding
                    // dstlink and clickid. This callback runs after clickEvent has returned, so
                    // its errors are outside the outer catch.
                    OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DownloadBean downloadBean=null;
                            try{
                                // Unparseable responses leave downloadBean null, and the click
                                // then ends with nothing downloaded or reported.
                                downloadBean = new Gson().fromJson(response, DownloadBean.class);
                            }catch(Throwable e){
                            }
                            if(downloadBean!=null) {
                                // Only ret 0 continues; any other code ends the flow with no
                                // download.
                                if(downloadBean.getRet()==0) {
                                    String dstlink = downloadBean.getData().getDstlink();
                                    String replaceClickId = "(?i)__CLICKID__";
                                    // Inside dstlink, the __CLICKID__ macro (no inner underscore)
                                    // is replaced, case-insensitively, by the returned click id.
                                    String dstlink_url = dstlink.replaceAll(replaceClickId, downloadBean.getData().getClickid());
                                    LogTag.d("clickEvent","dstlink_url   "+dstlink_url);
                                    // A final copy lets the success callback read the click id
                                    // after this method has returned.
                                    final DownloadBean finalDownloadBean = downloadBean;
                                    YdDownLoadUtil dl = new YdDownLoadUtil(context, 1, dstlink_url, new LdDownLoadListener() {
                                        @Override
                                        public void startLoad() {//开始下载
                                            Toast.makeText(context,"开始下载",Toast.LENGTH_SHORT).show();
                                            // Start trackers are sent as-is, one GET per URL, with
                                            // no macro substitution.
                                            if(downloadUrls!=null && downloadUrls.size()>0){
                                                for (int i=0;i<downloadUrls.size();i++){
                                                    OkHttpUtils.get().url(downloadUrls.get(i)).build().execute(new StringCallback() {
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

                                        @Override
                                        public void failedLoad() {//下载失败

                                        }

                                        @Override
                                        public void successLoad(String file_path) {//下载完成
                                            if(downloadedUrls!=null && downloadedUrls.size()>0){
                                                for (int i=0;i<downloadedUrls.size();i++){
                                                    // Completion trackers use a different macro,
                                                    // __CLICK_ID__ with an inner underscore, which is
                                                    // filled with the same click id before each GET.
                                                    String urls = downloadedUrls.get(i).replaceAll("(?i)__CLICK_ID__",finalDownloadBean.getData().getClickid());
                                                    OkHttpUtils.get().url(urls).build().execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            LogTag.d("clickEvent","下载上报失败   "+e.toString()+"   "+id);

                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            LogTag.d("clickEvent","下载完成上报3   "+response+"   "+id);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;

            }
        }catch (Throwable e){
        }
    }

    /**
     * 事件地址点击上报
     */
    public static void urlReport(List<String> url){//事件地址点击上报
       // Fires one GET per URL exactly as given, with no macro substitution. A null or empty list
       // sends nothing, and responses and errors are ignored.
       try {
           if (url != null && !url.isEmpty()) {
               for (int i = 0; i < url.size(); i++) {
                   OkHttpUtils.get().url(url.get(i)).build().execute(new StringCallback() {
                       @Override
                       public void onError(Call call, Exception e, int id) {

                       }

                       @Override
                       public void onResponse(String response, int id) {

                       }
                   });
               }
           }
       }catch (Exception e){

        }
    }


    /**
     * The shared download path for types 2 and 5. When loading starts it shows a toast and sends
     * every start tracker. On success it sends every completion tracker unchanged, with no click
     * id substitution. A failed download sends nothing.
     */
    private static void downLoadUtils(final Context context, String newUrl, final List<String> downloadUrls, final List<String> downloadedUrls) {
        YdDownLoadUtil dl = new YdDownLoadUtil(context, 1, newUrl, new LdDownLoadListener() {
            @Override
            public void startLoad() {//开始下载
                Toast.makeText(context,"开始下载",Toast.LENGTH_SHORT).show();
                if(downloadUrls!=null && downloadUrls.size()>0){
                    for (int i=0;i<downloadUrls.size();i++){
                        OkHttpUtils.get().url(downloadUrls.get(i)).build().execute(new StringCallback() {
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

            @Override
            public void failedLoad() {//下载失败

            }

            @Override
            public void successLoad(String file_path) {//下载完成
                if(downloadedUrls!=null && downloadedUrls.size()>0){
                    for (int i=0;i<downloadedUrls.size();i++){

                        OkHttpUtils.get().url(downloadedUrls.get(i)).build().execute(new StringCallback() {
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
        });
    }

    /**
     * 跳转 贴片广告的webView
     * */
    public static void skipWebview(Context mContext, String url) {
        // The activity class is looked up by name at run time, and the URL travels under the
        // "LOAD_URL" extra. If the class cannot be found or started, the exception is swallowed
        // and nothing opens.
        try {
           Intent intent = new Intent();
           intent.putExtra("LOAD_URL", url);
            Class clz = Class.forName("com.jalvevo.sdk.YDAdActivity");
            intent.setClass(mContext,clz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           mContext.startActivity(intent);
       }catch (Exception e){

        }
    }

    /**
     * 浏览器 下载
     * @param context
     * @param newUrl
     */
    private static void downloadByBrowser(Context context, String newUrl) {
        // CATEGORY_BROWSABLE limits the match to activities that accept browsable links. This
        // method has no try block, so a missing handler surfaces as an exception to the caller,
        // here clickEvent's catch.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(newUrl));
        context.startActivity(intent);
    }

    /**
     * 安装
     */
    private static void installApk(Context context, String file_dir) {
        // From Android N on, a raw file URI can't be shared with another app. The URI therefore
        // comes from a provider class, loaded by name, under the authority package name plus
        // ".fileprovider", and read permission is granted on it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try{
                Class<?> clzFactory = Class.forName("com.jalvevo.sdk.YDFileProvider");
                YDFileProviderListener api = (YDFileProviderListener) clzFactory.newInstance();
                Uri apkUri = api.getUriFile(context, context.getPackageName()+".fileprovider", new File(file_dir));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }catch (Throwable e){
            }
        } else {
            // Below N, a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(new File(file_dir)), "application/vnd.android.package-archive");

        }
        context.startActivity(intent);
    }

    /**
     * Sends impression trackers without real touch data. Every coordinate macro and the end time
     * become "-999", and __utc_ts__ becomes the current System.currentTimeMillis() value. Width
     * and height macros are left untouched. A null or empty list sends nothing.
     */
    public static void showUpEvent(List<String> win_notice_url){
        try {
            if (win_notice_url != null && !win_notice_url.isEmpty()) {
                if (win_notice_url.size() > 0) {
                    //适配
                    String replaceDownX = "(?i)__down_x__";
                    String replaceDownY = "(?i)__down_y__";
                    String replaceUpX = "(?i)__up_x__";
                    String replaceUpY = "(?i)__up_y__";
                    String replaceDownUpX = "(?i)__re_down_x__";
                    String replaceDownUpY = "(?i)__re_down_y__";
                    String replaceReUpX = "(?i)__re_up_x__";
                    String replaceReUpY = "(?i)__re_up_y__";
                    String replaceUtcTs = "(?i)__utc_ts__";
                    String replaceUtcEndTs = "(?i)__utc_end_ts__";
                    String DOWN_X = String.valueOf("-999");
                    String DOWN_U = String.valueOf("-999");
                    String UP_X = String.valueOf("-999");
                    String UP_U = String.valueOf("-999");
                    for (int i = 0; i < win_notice_url.size(); i++) {

                        String replaceUrl = "";
                        if (TextUtils.isEmpty(replaceUrl)) {
                            replaceUrl = win_notice_url.get(i);
                        }
                        // The "-999" values are fixed strings, so trackers can tell an impression
                        // from a click, which carries real coordinates.
                        String newUrl = replaceUrl.replaceAll(replaceDownX, DOWN_X).replaceAll(replaceDownY, DOWN_U).
                                replaceAll(replaceUpX, UP_X).replaceAll(replaceUpY, UP_U).
                                replaceAll(replaceDownUpX, "-999").replaceAll(replaceDownUpY, "-999")
                                .replaceAll(replaceReUpX, "-999").replaceAll(replaceReUpY, "-999")
                                .replaceAll(replaceUtcEndTs, "-999").replaceAll(replaceUtcTs, System.currentTimeMillis()+"");


                        OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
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
        }catch (Exception e){
        }
    }

    /**
     * 上报点击事件,用于第三方上报
     * @param clickTrackingUrl
     */
    public static void fetchClickTrackingUrl(List<String> clickTrackingUrl,float dx, float dy,
                                             float ux, float uy, float reDX, float reDy, float reUX, float reUY, float dwidth, float dheight, long startTs, long endTs){
        try {
            if (clickTrackingUrl != null && !clickTrackingUrl.isEmpty()) {
                if (clickTrackingUrl.size() > 0) {
                    //适配
                    String replaceDownX = "(?i)__down_x__";
                    String replaceDownY = "(?i)__down_y__";
                    String replaceUpX = "(?i)__up_x__";
                    String replaceUpY = "(?i)__up_y__";
                    String replaceDownUpX = "(?i)__re_down_x__";
                    String replaceDownUpY = "(?i)__re_down_y__";
                    String replaceReUpX = "(?i)__re_up_x__";
                    String replaceReUpY = "(?i)__re_up_y__";
                    String replaceUtcTs = "(?i)__utc_ts__";
                    String replaceUtcEndTs = "(?i)__utc_end_ts__";
                    String replaceWidth = "(?i)__width__";
                    String replaceHeight = "(?i)__height__";
                    String DOWN_X = String.valueOf(dx);
                    String DOWN_U = String.valueOf(dy);
                    String UP_X = String.valueOf(ux);
                    String UP_U = String.valueOf(uy);
                    String RE_X = String.valueOf(reDX);
                    String RE_U = String.valueOf(reDy);
                    String RE_X2 = String.valueOf(reUX);
                    String RE_U2 = String.valueOf(reUY);
                    String WIDTH = String.valueOf(dwidth);
                    String HEIGHT = String.valueOf(dheight);
                    String TSTART = String.valueOf(startTs);
                    String TEND = String.valueOf(endTs);
                    for (int i = 0; i < clickTrackingUrl.size(); i++) {

                        String replaceUrl = "";
                        if (TextUtils.isEmpty(replaceUrl)) {
                            replaceUrl = clickTrackingUrl.get(i);
                        }
                        // Formatting matches clickEvent: a width of 1080 becomes "1080.0", and
                        // timestamps stay whole numbers.
                        String newUrl = replaceUrl.replaceAll(replaceDownX, DOWN_X).replaceAll(replaceDownY, DOWN_U).replaceAll(replaceUpX, UP_X).replaceAll(replaceUpY, UP_U)
                                .replaceAll(replaceDownUpX, RE_X).replaceAll(replaceDownUpY, RE_U).replaceAll(replaceReUpX, RE_X2).replaceAll(replaceReUpY, RE_U2)
                                .replaceAll(replaceUtcEndTs, TEND).replaceAll(replaceUtcTs, TSTART).replaceAll(replaceWidth, WIDTH).replaceAll(replaceHeight, HEIGHT);
                        LogTag.d("clickEvent", "checkUpclickView-newUrl==" + newUrl);
                        OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogTag.d("clickEvent", "checkUpclickView  onError---" + id);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogTag.d("clickEvent", "checkUpclickView  onResponse" + response + "---" + id);
                            }
                        });
                    }
                }
            }
        }catch (Throwable e){
        }
    }

    /**
     * Fills only the width and height macros, so any other placeholder in these URLs is sent
     * literally. For example, a dwidth of 720 becomes "720.0". Each URL is fired once, and each
     * result is only logged.
     */
    public static void fetchWinNoticeTrackingUrl(List<String> clickTrackingUrl,float dwidth, float dheight){
        try {
            if (clickTrackingUrl != null && !clickTrackingUrl.isEmpty()) {
                if (clickTrackingUrl.size() > 0) {
                    //适配
                    String replaceWidth = "(?i)__width__";
                    String replaceHeight = "(?i)__height__";
                    String WIDTH = String.valueOf(dwidth);
                    String HEIGHT = String.valueOf(dheight);
                    for (int i = 0; i < clickTrackingUrl.size(); i++) {

                        String replaceUrl = "";
                        if (TextUtils.isEmpty(replaceUrl)) {
                            replaceUrl = clickTrackingUrl.get(i);
                        }
                        String newUrl = replaceUrl.replaceAll(replaceWidth, WIDTH).replaceAll(replaceHeight, HEIGHT);
                        LogTag.d("clickEvent", "WinNotice-newUrl==" + newUrl);
                        OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogTag.d("clickEvent", "isUploading  onError---" + id);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogTag.d("clickEvent", "isUploading  onResponse" + response + "---" + id);
                            }
                        });
                    }
                }
            }
        }catch (Throwable e){
        }
    }
}
