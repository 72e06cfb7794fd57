/*
 * Drives the SDK's splash ad end to end under Robolectric against the inherited ad server,
 * recording each listener callback into calls. load builds a fresh content FrameLayout on the test
 * activity, creates the ad with fixed credentials and request id, and attaches it. The helpers
 * then read the splash view it adds: child 0 wraps the creative, and child 1 is the countdown/skip
 * label. Each test waits for the asynchronous load, then steps the paused main looper with advance
 * to drive the countdown and the delayed dismissal.
 */
package com.jalvevo.ssp.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.sdk.YDAdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's own splash, set up as the host shell does it, against the ad-server stand-in. */
public class YDSspSplashAdTest extends SdkTestBase {
    /**
     * Replaced on every load, so after several loads in one test, face() and the child counts only
     * see the latest container.
     */
    private FrameLayout parent;

    private void load(String slot) {
        YDConstant.initLoad();
        Activity activity = activity();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        YDSspSplashAd ad = new YDSspSplashAd(activity, "token", "sign", slot, "req1", "NO");
        ad.setListener(recorder(SplashParentIBiz.class));
        ad.addParentGroup(parent);
    }

    private SplashRelative face() {
        // Exactly one child is required, so a splash that was never added, or was added twice,
        // fails here before any cast.
        assertEquals(1, parent.getChildCount());
        return (SplashRelative) parent.getChildAt(0);
    }

    private View content() {
        // The creative sits inside child 0: an ImageView for the image slot and a WebView for the
        // html slot.
        return ((ViewGroup) face().getChildAt(0)).getChildAt(0);
    }

    private String label() {
        return ((TextView) face().getChildAt(1)).getText().toString();
    }

    private static void advance(long ms) {
        // Timers on the main thread fire only through this call, so the countdown moves exactly by
        // the milliseconds passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void imageSplashShowsTracksImpressionAndCountsDownToDismiss() throws Exception {
        load("splash_image");
        assertTrue(waitForCall("onSuccess"));
        // keepSDKProcess and requestId are the last two path segments of the ad request
        assertEquals(list("POST /ssp/sdk/getad/NO/req1"), requests("/ssp/sdk/getad/"));
        assertNotNull(((BitmapDrawable) ((ImageView) content()).getDrawable()).getBitmap());
        // The impression hit reaches the server off the main thread, so it is polled rather than
        // checked at once.
        assertTrue(waitFor(() -> requests("/track/imp?slot=splash_image").size() == 1));
        // a tick every 500 ms from 5000 down to 500, the label showing the whole seconds left; then dismissal
        List<String> expected = new ArrayList<>(list("onSuccess", "onTick:5000"));
        assertEquals("5 | 跳过", label());
        // Nine steps, from 4500 down to 500: the label uses integer division, so 4500 shows "4 |
        // 跳过" and 500 shows "0 | 跳过".
        for (int ms = 4500; ms > 0; ms -= 500) {
            advance(500);
            expected.add("onTick:" + ms);
            assertEquals(expected, calls);
            assertEquals(ms / 1000 + " | 跳过", label());
        }
        // The next 500 ms after the 500 tick brings onDismiss instead of an onTick:0.
        advance(500);
        expected.add("onDismiss");
        assertEquals(expected, calls);
        // A further 5 s with no new calls shows the countdown stopped at dismissal.
        advance(5000);
        assertEquals(expected, calls);
    }

    @Test
    public void tapOnAdTracksClickOpensTargetAndDismissesAfterASecond() throws Exception {
        load("splash_image");
        assertTrue(waitForCall("onSuccess"));
        View area = face().getChildAt(0);
        // A down at (10,20) and an up at (12,22) 80 ms later; the down point shows up as dx/dy in
        // the landing URL, and both points appear in the click-tracking query.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 12, 22, 0));
        assertTrue(calls.contains("onClicked"));
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YDAdActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getStringExtra("LOAD_URL").startsWith(server.baseUrl() + "landing?dx=10.0&dy=20.0&ts="));
        assertTrue(waitFor(() -> requests("/track/click?dx=10.0&dy=20.0&ux=12.0&uy=22.0&").size() == 1));
        // Dismissal after a tap comes exactly 1000 ms later: at 900 ms it has not happened, and at
        // 1000 ms it has.
        advance(900);
        assertFalse(calls.contains("onDismiss"));
        advance(100);
        assertTrue(calls.contains("onDismiss"));
        int count = calls.size();
        advance(6000);
        assertEquals(count, calls.size());
    }

    @Test
    public void htmlSplashShowsPageAndLabelTapDismissesAtOnce() throws Exception {
        load("splash_html");
        assertTrue(waitForCall("onSuccess"));
        assertTrue(shadowOf((WebView) content()).getLastLoadDataWithBaseURL().data.contains("<h1>Ad</h1>"));
        assertTrue(waitFor(() -> requests("/track/imp?slot=splash_html").size() == 1));
        // The label's click dismisses synchronously, without any looper step, leaving only the
        // first tick before onDismiss.
        face().getChildAt(1).performClick();
        assertEquals(list("onSuccess", "onTick:5000", "onDismiss"), calls);
        advance(6000);
        assertEquals(3, calls.size());
    }

    @Test
    public void noAdOrFailedRequestAsksForTheNextAdOnce() throws Exception {
        // The server has no such slot, so it replies with code 1 and no ad.
        load("unknown_slot");
        assertTrue(waitForCall("nextAd"));
        assertEquals(0, parent.getChildCount());
        // as on a device, data that is no image decodes to no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        load("splash_bad_image");
        // calls keeps growing across the loads in one test, so the second failure shows as size 2.
        assertTrue(waitFor(() -> calls.size() == 2));
        // With the server stopped, the third request fails outright.
        server.stop();
        load("splash_image");
        assertTrue(waitFor(() -> calls.size() == 3));
        // After 6 s there are still only three calls: each failure yields one nextAd, with no
        // ticks or dismissal.
        advance(6000);
        assertEquals(list("nextAd", "nextAd", "nextAd"), calls);
        assertEquals(0, parent.getChildCount());
    }
}
