/*
 * Drives YDConstant.clickEvent through its interaction types, using Robolectric's shadow
 * application to read the activities it starts and its shadow package manager to control which
 * intents resolve and which packages are installed. Type 1 is checked as a landing page, a
 * resolvable deep link, an unresolvable deep link that falls back to the browser, and an APK URL
 * that is downloaded. Types 2 and 5 cover launching an installed package, installing an APK
 * already in the download folder, and downloading when neither applies. Type 3 fetches download
 * info before downloading. Tracker hits are read from the requests the base class's server logged.
 */
package com.jalvevo.appsdk.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvevo.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YDConstant.clickEvent for each interaction type, against the ad-server stand-in. */
public class ClickEventTest extends SdkTestBase {
    /**
     * Records the activities the app starts, so each step reads back the intent that clickEvent
     * produced.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication started = shadowOf(app);
    /**
     * Lets a test install or remove packages and register how intents resolve before each click.
     */
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    /**
     * Passes fixed touch values so that filled macros can be checked by number: down x 1.5, down y
     * 2.5, up x 3, up y 4, then re-down and re-up values, a size of 720 by 1280 and timestamps 100
     * and 200. It also passes two tracker lists, one for the start of a download and one for its
     * end carrying __CLICK_ID__, plus the deep-link tracker list dp.
     */
    private void click(String pkg, String deepLink, String url, int type, List<String> dp) throws Exception {
        YDConstant.clickEvent(pkg, deepLink, url, app, type, 1.5f, 2.5f, 3, 4, 5, 6, 7, 8, 720, 1280, 100, 200,
                list(server.baseUrl() + "track/download"), list(server.baseUrl() + "track/downloaded?c=__CLICK_ID__"),
                null, null, dp);
    }

    @Test
    public void typeOneOpensLandingDeepLinkBrowserOrDownload() throws Exception {
        YDConstant.initLoad();
        String base = server.baseUrl();
        // With no package and an empty deep link, the URL opens in YDAdActivity with its macros
        // filled. For example __Up_Y__ becomes 4.0 and __WIDTH__ becomes 720.0, because floats
        // print with a decimal, and __UTC_END_TS__ becomes 200.
        click(null, "", base + "landing?dx=__DOWN_X__&uy=__Up_Y__&w=__WIDTH__&te=__UTC_END_TS__", 1, null);
        Intent landing = started.getNextStartedActivity();
        assertEquals("com.jalvevo.sdk.YDAdActivity", landing.getComponent().getClassName());
        assertEquals(base + "landing?dx=1.5&uy=4.0&w=720.0&te=200", landing.getStringExtra("LOAD_URL"));

        String deepLink = "ydgame://open/1";
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.game";
        target.activityInfo.name = "com.example.game.Main";
        // Registers a resolver for the deep link, so the next click starts it directly and then
        // hits the dp tracker.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), target);
        click(null, deepLink, base + "landing", 1, list(base + "track/dp"));
        assertEquals(Uri.parse(deepLink), started.getNextStartedActivity().getData());
        assertTrue(waitFor(() -> requests("/track/dp").size() == 1));

        // No resolver is registered for this link, so the click opens the URL as an ACTION_VIEW
        // intent; only the macro present, __DOWN_X__, is replaced, here with 1.5.
        click(null, "ydgame://absent", base + "landing?dx=__DOWN_X__", 1, null);
        Intent browser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(base + "landing?dx=1.5"), browser.getData());

        // With the deep link unresolved and this APK URL given, the click fetches the file into
        // PathUtil's file path instead of opening it, leaving exactly one file there.
        click(null, "ydgame://absent", base + "files/app.apk", 1, null);
        assertTrue(waitFor(() -> requests("/files/app.apk").size() == 1));
        assertTrue(waitFor(() -> PathUtil.getInstance().getFilePath().list().length == 1));
    }

    @Test
    public void typeTwoLaunchesInstalledInstallsDownloadedOrDownloads() throws Exception {
        YDConstant.initLoad();
        String base = server.baseUrl();
        // Installs a package that has a launcher activity, so a type-2 click on it starts that
        // activity.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        packages.installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        click("com.example.game", null, base + "files/app.apk", 2, null);
        assertEquals(main, started.getNextStartedActivity().getComponent());

        // 已下载未安装: the stand-in's APK (package com.jalvevo.appsdk) lies in the apk folder
        PathUtil.getInstance().initDirs(null, "downloaded", app);
        File apk = new File(PathUtil.getInstance().getFilePath(), "old.apk");
        try (InputStream in = new URL(base + "files/app.apk").openStream()) {
            Files.copy(in, apk.toPath());
        }
        // Removes the APK's package so that it does not count as installed; the type-5 click then
        // opens old.apk through a content Uri for installation.
        packages.removePackage("com.jalvevo.appsdk");
        click("com.jalvevo.appsdk", null, base + "files/app.apk", 5, null);
        Intent install = started.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith("old.apk"));

        // Earlier steps have already fetched app.apk (the type-1 download and the copy above), so
        // the count is taken here and only one more fetch is expected.
        int fetched = requests("/files/app.apk").size();
        // The package is absent, so this click downloads the file. Both trackers are hit and the
        // folder ends up holding old.apk plus the new file, two in all.
        click("com.example.absent", null, base + "files/app.apk", 2, null);
        assertTrue(waitFor(() -> requests("/track/downloaded").size() == 1
                && server.requests().contains("GET /track/download")));
        assertEquals(fetched + 1, requests("/files/app.apk").size());
        assertEquals(2, PathUtil.getInstance().getFilePath().list().length);
    }

    @Test
    public void typeThreeFetchesDownloadInfoThenDownloadsDstlink() throws Exception {
        YDConstant.initLoad();
        // For type 3 the URL is the download-info endpoint; its __DOWN_X__ is filled with 1.5
        // before the request, and the dstlink in the reply is then fetched.
        click(null, null, server.baseUrl() + "sdk/download.api?dx=__DOWN_X__", 3, null);
        assertTrue(waitFor(() -> requests("/track/downloaded").size() == 1
                && server.requests().contains("GET /track/download")));
        assertEquals(list("GET /sdk/download.api?dx=1.5"), requests("/sdk/download.api"));
        String apk = requests("/files/app.apk").get(0);
        // The offset 8 is the length of "clickid="; the id must be 32 lowercase hex characters,
        // and the same value must fill __CLICK_ID__ in the download-end tracker.
        String clickId = apk.substring(apk.indexOf("clickid=") + 8);
        assertTrue(clickId.matches("[0-9a-f]{32}"));
        assertEquals(list("GET /track/downloaded?c=" + clickId), requests("/track/downloaded"));
    }
}
