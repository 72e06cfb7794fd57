/*
 * Static helpers for screen size in pixels, checking whether a package is installed, listing the
 * files of a folder and reading an APK file's package name.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YdUtils {

    /**
     * Reads the context's display metrics, so the value follows the current orientation.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用是否已安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that is
            // turned into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 目录下所有文件的绝对路径，目录不存在时为 null
     */
    public static List<String> getFilesAllName(String path) {
        // listFiles returns null when the path is not a directory or cannot be read;
        // subdirectories are skipped, not searched, and an empty folder gives an empty list.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * 安装包文件的包名，读不出时为 null
     */
    public static String GetApkInfoPackageName(Context context, String apkPath) {
        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as a
        // package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
