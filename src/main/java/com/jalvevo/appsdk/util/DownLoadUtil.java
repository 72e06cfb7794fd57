/*
 * Downloads a file from a URL into an SDK directory and, for an APK, opens the system installer on
 * it. The constructor does all the work: it stores its arguments, picks the target directory and
 * starts the request at once, and results come back through DownLoadListener. The listener is held
 * both strongly and through a WeakReference, and every callback goes through the weak one. With a
 * null listener nothing is stored and no download starts.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.FileCallBack;
import com.jalvevo.appsdk.okhttp.request.RequestCall;
import com.jalvevo.common.YDFileProviderListener;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Call;

public class DownLoadUtil {
    private String filePath;
    private String fileName;
    private String packageName;
    private int type;
    private String configureMsg;
    private Context context;
    private boolean openIntent;
    private static final String TAG = "YDDownLoadUtil";
    private DownLoadListener downLoadListener;
    private WeakReference<DownLoadListener> weakReference;
    private Context applicationContext;

    public DownLoadUtil(Context context, String packageNAme, String configureMsg, boolean isSilentDownload, int type, String url, DownLoadListener loadListener) {
        // Every field and the download itself depend on a non-null listener; otherwise the object
        // stays empty.
        if (loadListener != null) {
            this.downLoadListener = loadListener;
            this.weakReference = new WeakReference<DownLoadListener>(downLoadListener);
            this.applicationContext = context;
            this.type = type;
            this.context = context;
            this.packageName = packageNAme;
            this.configureMsg = configureMsg;

            // Defaults to opening the installer; the eight-argument constructor may turn this off
            // afterwards.
            this.openIntent = true;
            PathUtil pathUtil = PathUtil.getInstance();
            pathUtil.initDirs(null, "downloaded", context);
            // Type 1 means an APK and goes to the file directory; every other type goes to the
            // video directory.
            if (type == 1) {
                this.filePath = pathUtil.getFilePath().getAbsolutePath();
            } else {
                this.filePath = pathUtil.getVideoPath().getAbsolutePath();
            }
            startDownload(url);
        }
    }

    public DownLoadUtil(Context context, String packageNAme, String configureMsg, boolean isSilentDownload, int type, String url, boolean mOpenIntent, DownLoadListener loadListener) {
        this(context, packageNAme, configureMsg, isSilentDownload, type, url,
                loadListener);
        // This runs after the delegated constructor has already started the download. It still
        // takes effect because installApk reads openIntent only when a download succeeds.
        this.openIntent = mOpenIntent;
    }

    private void startDownload(final String url) {
        if (type == 1) {
            // Names use the current milliseconds. A non-APK URL whose path ends in clip.mp4 gets
            // the .mp4 extension, and a URL with no extension leaves the name ending in a bare
            // dot.
            fileName = System.currentTimeMillis() + ".apk";
        } else {
            fileName = System.currentTimeMillis() + "." + MimeTypeMap.getFileExtensionFromUrl(url);
        }
        LogTag.d(TAG, "startDownload --start--" + fileName + "--" + url);

        final RequestCall build = OkHttpUtils
                .get()
                .url(url)
                .build();
        // startLoad fires before the request executes. If the weak reference is empty, it is
        // rebuilt from the strongly held listener and startLoad is skipped this time.
        if (weakReference.get() != null) {
            LogTag.d(TAG, "startDownload --weakReference--!=null");
            weakReference.get().startLoad();
        } else {
            LogTag.d(TAG, "startDownload --weakReference--null");
            weakReference = new WeakReference<DownLoadListener>(downLoadListener);
        }
        build
                .execute(new FileCallBack(filePath, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogTag.d(TAG, "startDownload --onError--" + e.toString() + "--" + id);
                        if (weakReference.get() != null) {
                            weakReference.get().failedLoad();
                        }
                        // On failure the listener hears failedLoad, and the request call is then
                        // cancelled.
                        build.cancel();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // successLoad fires before installation is tried, and installer errors are
                        // only logged. So a listener told of success may never see the installer
                        // open.
                        if (weakReference.get() != null) {
                            weakReference.get().successLoad(response.getAbsolutePath());
                        }
                        if (type == 1) {
                            try {
                                installApk();
                            } catch (Throwable e) {
                                LogTag.d(TAG, "startDownload --installApk--" + e.toString());
                            }
                        }
                    }
                });

    }

    private void installApk() throws Exception {
        if (openIntent) {
            // The path is rebuilt from filePath and fileName, which must match the directory and
            // name given to FileCallBack.
            String directory = filePath + "/" + fileName;
            LogTag.d(TAG, "startDownload --installApk--" + directory + "---" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class providerClass = Class.forName("com.jalvevo.sdk.YDFileProvider");

                YDFileProviderListener wmFileProviderListener = (YDFileProviderListener) providerClass.newInstance();
                Uri apkUri = wmFileProviderListener.getUriFile(context, context.getPackageName() + ".fileprovider", new File(directory));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(directory)), "application/vnd.android.package-archive");
            }
            // FLAG_ACTIVITY_NEW_TASK, added above, lets the start succeed from a non-Activity
            // context.
            applicationContext.startActivity(intent);
        }
    }
}
