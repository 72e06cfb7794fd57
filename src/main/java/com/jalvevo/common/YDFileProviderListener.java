/*
 * Host-supplied hook that turns an APK file into a content Uri under an authority.
 */
package com.jalvevo.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 宿主的 FileProvider，给安装包文件一个 content Uri
 */
public interface YDFileProviderListener {
    Uri getUriFile(Context context, String authority, File file);
}
