/*
 * Keeps one shared pair of download directories, apk and video, under a name folder in the app's
 * files storage; initDirs must run before the getters return anything but null, and each later
 * call replaces both paths.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;

import java.io.File;

/**
 * 下载目录：应用私有目录下 name/apk（安装包）和 name/video（视频）。
 * 单例保存最后一次 initDirs 的目录。
 */
public class PathUtil {

    private static PathUtil instance;
    private File filePath;
    private File videoPath;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * 第一个参数不使用（调用处都传 null）
     */
    public void initDirs(String unused, String name, Context context) {
        // getExternalFilesDir returns null when external app storage is unavailable, and internal
        // files storage is used instead; for example, name "x" gives base/x/apk and base/x/video.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        filePath = new File(new File(base, name), "apk");
        videoPath = new File(new File(base, name), "video");
        filePath.mkdirs();
        videoPath.mkdirs();
    }

    public File getFilePath() {
        return filePath;
    }

    public File getVideoPath() {
        return videoPath;
    }
}
