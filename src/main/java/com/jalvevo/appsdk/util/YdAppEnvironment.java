/*
 * Locates the config file ydsdk/ydconfig.txt at the root of shared external storage, creates its
 * folder on demand and reads its text.
 */
package com.jalvevo.appsdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * SDK 配置文件：外部存储下 ydsdk/ydconfig.txt，内容是 LdConfigBean 的JSON
 */
public class YdAppEnvironment {

    public static File getDownloadAppTotalSizeFile() {
        return new File(Environment.getExternalStorageDirectory(), "ydsdk/ydconfig.txt");
    }

    /**
     * 建好文件所在目录，返回文件是否存在
     */
    public static boolean checkAndMakeDir(File file) {
        File parent = file.getParentFile();
        // Only the parent directories are created; the file itself is never created here.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.exists();
    }

    /**
     * 读配置文件文本，没有文件时为 ""
     */
    public static String ReadTxtFromSDCard() {
        File file = getDownloadAppTotalSizeFile();
        if (!file.exists()) {
            return "";
        }
        // Any exception while opening or reading yields "" just like a missing file, so callers
        // cannot tell the two cases apart.
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new String(ByteStreams.toByteArray(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
