/*
 * Downloads one file over HTTP as soon as it is constructed and, for type 1, opens the system
 * package installer on the result. The constructor picks the target directory from PathUtil by
 * type. startDownload names the file after the current time in milliseconds and hands it to an
 * OkHttp FileCallBack, whose callbacks report start, failure and success to the listener through a
 * weak reference. installApk rebuilds the path from the same filePath and fileName fields, so
 * those must stay unchanged between the request and the response.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.listener.LdDownLoadListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.FileCallBack;
import com.jalvevo.appsdk.okhttp.request.RequestCall;
import com.jalvevo.common.YDFileProviderListener;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Call;

public class YdDownLoadUtil {

    private static final String TAG = "YDDownLoadUtil";
    private String fileName;
    private String filePath;
    /**
     * Every listener call goes through this reference, while downLoadListener keeps a strong hold
     * on the same object for as long as this instance is reachable.
     */
    private WeakReference<LdDownLoadListener> weakReference;

    private LdDownLoadListener downLoadListener;
    private Context applicationContext;
    private int type;
    private Context context;
    private boolean openIntent;

    public YdDownLoadUtil(Context mContext, int type, String url, LdDownLoadListener listener) {
        // With a null listener no fields are set and no download starts.
        if (listener!=null) {
            this.downLoadListener=listener;
            weakReference = new WeakReference<LdDownLoadListener>(downLoadListener);
            this.applicationContext = mContext;
            this.type=type;
            context=mContext;
            openIntent=true;
            PathUtil pathUtil = PathUtil.getInstance();
            pathUtil.initDirs(null, "downloaded", mContext);
            // Type 1 is saved under PathUtil's file directory, and every other type under its
            // video directory.
            if (type==1) {
                filePath = pathUtil.getFilePath().getAbsolutePath();
            }else {
                filePath = pathUtil.getVideoPath().getAbsolutePath();
            }
            startDownload(url);
        }
    }

    public YdDownLoadUtil(Context mContext, int type, String url,boolean mOpenIntent, LdDownLoadListener listener) {
        this(mContext, type, url,listener);
        // The delegated constructor has already issued the request; this flag is read only later,
        // in installApk, when the success callback fires.
        openIntent=mOpenIntent;
    }

    private void startDownload(String url) {
        if (type==1) {
            // For example, millis 1234 gives "1234.apk", and a URL ending in "clip.mp4" gives
            // "1234.mp4" through MimeTypeMap's extension lookup.
            fileName = System.currentTimeMillis()+".apk";
        }else {
            fileName = System.currentTimeMillis()+"."+MimeTypeMap.getFileExtensionFromUrl(url);
        }
        LogTag.d(TAG,"startDownload --start--"+fileName+"--"+url);

        RequestCall build = OkHttpUtils.get().url(url).build();
        // startLoad is sent only while the listener is still reachable; otherwise the reference is
        // rebuilt from the strongly held downLoadListener so the later callbacks can reach it.
        if (weakReference.get() != null) {
            LogTag.d(TAG,"startDownload --weakReference--!=null");
            weakReference.get().startLoad();
        }else {
            LogTag.d(TAG,"startDownload --weakReference--null");
            weakReference = new WeakReference<LdDownLoadListener>(downLoadListener);
        }
        build.execute(new FileCallBack(filePath,fileName) {
            @Override
            public void onError(Call call, Exception e,int id) {
                LogTag.d(TAG,"startDownload --onError--"+e.toString()+"--"+id);
                if (weakReference.get() != null) {
                    weakReference.get().failedLoad();
                }
                // After an error the request is also cancelled, once the listener has been told.
                build.cancel();
            }

            @Override
            public void onResponse(File response,int id) {
                LogTag.d(TAG,"startDownload --onResponse--");
                if (weakReference.get() != null) {
                    weakReference.get().successLoad(response.getAbsolutePath());
                }
                if (type==1) {
                    //如果type等于1 表示下载的是apk文件 反之是视频资源
                    try {
                        // Any Throwable from building or launching the install intent is caught
                        // here, and successLoad has already been delivered by this point.
                        installApk();
                    }catch (Throwable e){

                    }
                }
            }
        });
    }

    private void installApk() throws Exception {

        if (openIntent) {
            // This is the same path the FileCallBack wrote to, joined from the fields set in
            // startDownload.
            String directory=filePath+"/"+fileName;
            LogTag.d(TAG,"startDownload --installApk--"+directory+"---"+context.getPackageName());
            Intent install = new Intent(Intent.ACTION_VIEW);
            // This flag lets the installer start from a context that is not an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class<?> providerClass = Class.forName("com.jalvevo.sdk.YDFileProvider");
                YDFileProviderListener wmFileProviderListener = (YDFileProviderListener) providerClass.newInstance();
                Uri apkUri =wmFileProviderListener.getUriFile(context,
                        context.getPackageName() + ".fileprovider", new File(directory));

                // This grant lets the installer read the content Uri.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(new File(directory)), "application/vnd.android.package-archive");
            }
            applicationContext.startActivity(install);
        }

    }

}
