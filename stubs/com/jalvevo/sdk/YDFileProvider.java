/*
 * Stand-in for the host SDK shell's YDFileProvider (reached by reflection to install a downloaded APK):
 * gives a content Uri for the file under the authority; no ContentProvider behind it.
 */
package com.jalvevo.sdk;

import android.content.Context;
import android.net.Uri;

import com.jalvevo.common.YDFileProviderListener;

import java.io.File;

public class YDFileProvider implements YDFileProviderListener {

    @Override
    public Uri getUriFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
