/*
 * Runs both download helpers against files served by the base class's server and reads the
 * listener calls recorded in calls. YdDownLoadUtil must save an APK into PathUtil's file path and
 * start an install through the FileProvider's content Uri. DownLoadUtil must save a video into the
 * video path without starting any activity, and must start an install for an APK unless its
 * openIntent flag is false. A missing file must end in failedLoad. Each case waits for two
 * recorded calls: the start, then success or failure.
 */
package com.jalvevo.appsdk.util;

import android.app.Application;
import android.content.Intent;

import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.helper.listener.LdDownLoadListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YdDownLoadUtil and DownLoadUtil against the ad-server stand-in's files. */
public class DownloadTest extends SdkTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the text after the first colon of the last recorded call, which the tests use as the
     * saved file's path. For example, "successLoad:/d/a.apk" gives "/d/a.apk".
     */
    private String saved() {
        String last = calls.get(calls.size() - 1);
        return last.substring(last.indexOf(':') + 1);
    }

    @Test
    public void ydDownLoadUtilSavesApkAndStartsInstallThroughFileProvider() throws Exception {
        new YdDownLoadUtil(app, 1, server.baseUrl() + "files/app.apk", recorder(LdDownLoadListener.class));
        assertTrue(waitFor(() -> calls.size() == 2));
        assertEquals("startLoad", calls.get(0));
        File apk = new File(saved());
        assertEquals(PathUtil.getInstance().getFilePath(), apk.getParentFile());
        assertTrue(apk.getName().endsWith(".apk") && apk.length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.jalvevo.appsdk.fileprovider", install.getData().getAuthority());
        // The content Uri carries the file's absolute path under the provider authority, so the
        // install points at the saved file.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        calls.clear();
        // The server answers 404 for this name, so only start and failure are recorded and no
        // install activity is started.
        new YdDownLoadUtil(app, 1, server.baseUrl() + "files/missing.bin", recorder(LdDownLoadListener.class));
        assertTrue(waitFor(() -> calls.equals(list("startLoad", "failedLoad"))));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downLoadUtilSavesVideoInstallsApkOrReportsFailure() throws Exception {
        // Type 2 with a query string in the URL; the saved name must still end in .mp4, so the
        // query does not end up in the file's suffix.
        new DownLoadUtil(app, "com.example.game", "", false, 2, server.baseUrl() + "files/video.mp4?v=1",
                recorder(DownLoadListener.class));
        assertTrue(waitFor(() -> calls.size() == 2));
        assertEquals("startLoad", calls.get(0));
        File video = new File(saved());
        assertEquals(PathUtil.getInstance().getVideoPath(), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // an APK (type 1) starts the install with the file provider's Uri, unless openIntent is false
        calls.clear();
        new DownLoadUtil(app, "com.example.game", "", false, 1, server.baseUrl() + "files/app.apk",
                recorder(DownLoadListener.class));
        assertTrue(waitFor(() -> calls.size() == 2));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The whole data string is the provider authority followed by the saved path.
        assertEquals("content://com.jalvevo.appsdk.fileprovider" + saved(), install.getDataString());
        calls.clear();
        // The extra false argument before the listener turns the install intent off, yet success
        // is still reported.
        new DownLoadUtil(app, "com.example.game", "", false, 1, server.baseUrl() + "files/app.apk", false,
                recorder(DownLoadListener.class));
        assertTrue(waitFor(() -> calls.size() == 2));
        assertTrue(calls.get(1).startsWith("successLoad:"));
        assertNull(shadowOf(app).getNextStartedActivity());

        calls.clear();
        // A failed fetch reports failedLoad without any success call.
        new DownLoadUtil(app, "com.example.game", "", false, 1, server.baseUrl() + "files/missing.bin",
                recorder(DownLoadListener.class));
        assertTrue(waitFor(() -> calls.equals(list("startLoad", "failedLoad"))));
    }
}
