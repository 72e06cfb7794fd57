/*
 * Checks, for each of the two platform constants, the processors LdChooseSdkUtils returns for each
 * ad kind. The videos go through the Dex classes: load, the request report with stats and reqId,
 * the show report, a tap on "Ad" and its click report, then "X" and onAdClose, with the whole
 * callback order compared. Splash, banner and native express run in a host container through
 * inContainer, the popup through topup, loadAd and showAd, and the native ad through a listener
 * that collects the returned ads. Each kind is also loaded with an empty slot id, which must end
 * in a no-ad callback.
 */
package com.jalvevo.appsdk.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.fullscreen.YDFullVideoAdDex;
import com.jalvevo.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.jalvevo.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.jalvevo.appsdk.helper.listener.AbsLDSDKProcessor;
import com.jalvevo.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.jalvevo.appsdk.reward.YDRewardVideoAdDex;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.common.IADBannerListener;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IADInterListener;
import com.jalvevo.common.IADNativeListener;
import com.jalvevo.common.IADNativePotListener;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.common.IADSplashListener;
import com.jalvevo.common.NativeLdResponse;
import com.jalvevo.common.NativeUpLoad;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The GDT ("tengxun_sdk") and CSJ ("chuanshanjia_sdk") processors that LdChooseSdkUtils picks, on the ad SDKs'
 * stand-ins: the videos through the Dex classes as the host calls them, the other kinds as the Dex classes join them.
 */
public class LdChooseSdkUtilsTest extends SdkTestBase {
    /**
     * The platforms every container, popup and native test loops over.
     */
    private static final String[] PLATFORMS = {YDConstant.TENXGUN, YDConstant.CSJ};

    /** Taps the stand-in placeholder's control with this text ("Ad" = the ad, "X" = close or skip). */
    private static boolean tap(View view, String text) {
        // Depth-first search for a TextView whose text equals the label; performClick returns true
        // only when a click listener ran, so finding a label without a listener fails the
        // assertion.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View latestDialog() {
        // The dialog's decor view, so the search covers its whole window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Loads (onAdLoad with the request report), shows (show report), taps (click report) and closes a video. */
    private void playVideo(String slot, Runnable load, Runnable show) throws Exception {
        calls.clear();
        load.run();
        assertTrue(slot, waitForCall("onAdLoad"));
        // The prefix ends with "&", so the report of slot "csj" cannot match a longer slot id.
        assertTrue(waitFor(() -> requests("/sdk/media/request.api?slotId=" + slot + "&").size() == 1));
        String report = requests("/sdk/media/request.api?slotId=" + slot + "&").get(0);
        // A successful item reports stats=1, and isOver=1.
        assertTrue(report, report.contains("&stats=1&") && report.endsWith("&isOver=1"));
        // Keeps only the text between "&reqId=" and the next "&"; for "...&reqId=abc&x=1" this
        // gives "abc".
        String reqId = report.replaceAll(".*&reqId=([^&]*)&.*", "$1");
        show.run();
        // Showing sends one report carrying the same reqId, and tapping sends one to rs.api.
        assertTrue(waitFor(() -> requests("/sdk/thrid/request.api?reqId=" + reqId).size() == 1));
        assertTrue(tap(latestDialog(), "Ad"));
        assertTrue(waitFor(() -> requests("/sdk/thrid/rs.api?reqId=" + reqId).size() == 1));
        assertTrue(tap(latestDialog(), "X"));
        assertTrue(waitForCall("onAdClose"));
    }

    @Test
    public void fullScreenVideoFromEachPlatform() throws Exception {
        for (String slot : new String[]{"tengxun", "csj"}) {
            Activity activity = activity();
            YDFullVideoAdDex ad = new YDFullVideoAdDex(activity, "token", "media", slot, null,
                    recorder(IADFullVideoListener.class));
            playVideo(slot, ad::onLoad, () -> ad.onShow(activity));
            // onVideoComplete comes before onAdClick in the expected order.
            assertEquals(slot, list("onAdRequest", "onAdLoad", "onAdShow", "onVideoComplete", "onAdClick", "onAdClose"), calls);
        }
    }

    @Test
    public void rewardVideoFromEachPlatform() throws Exception {
        for (String slot : new String[]{"tengxun", "csj"}) {
            Activity activity = activity();
            YDRewardVideoAdDex ad = new YDRewardVideoAdDex(activity, "token", "media", slot, null,
                    recorder(IADRewardVideoListener.class));
            playVideo(slot, ad::onLoad, () -> ad.onShow(activity));
            // The reward adds onRewarded, with a first argument that prints as empty text, right
            // after onVideoComplete.
            assertEquals(slot, list("onAdRequest", "onAdLoad", "onAdShow", "onVideoComplete", "onRewarded:", "onAdClick",
                    "onAdClose"), calls);
        }
    }

    private interface InContainer {
        /**
         * Loads one ad kind for the platform into the container with the given slot id.
         */
        void load(Activity activity, String platform, ViewGroup container, String slotId);
    }

    /** An ad shown in the host's container: the callbacks up to shown, a tap, its "X"; then no ad for an empty slot. */
    private void inContainer(InContainer ad, String... expected) throws Exception {
        for (String platform : PLATFORMS) {
            Activity activity = activity();
            FrameLayout container = new FrameLayout(activity);
            calls.clear();
            ad.load(activity, platform, container, "slot");
            assertTrue(platform, waitForCall("onAdShow"));
            assertTrue(tap(container, "Ad"));
            assertTrue(tap(container, "X"));
            // Removes only the first "onAdRequest", so the expected lists start at the first
            // callback after it.
            calls.remove("onAdRequest");
            assertEquals(platform, list(expected), calls);
            calls.clear();
            // An empty slot id must end with a callback starting "onNoAd:".
            ad.load(activity, platform, new FrameLayout(activity), "");
            assertTrue(platform, waitFor(() -> calls.size() > 0 && calls.get(calls.size() - 1).startsWith("onNoAd:")));
        }
    }

    @Test
    public void splashOnEachPlatform() throws Exception {
        // The splash processor shows in the container and ends in onAdDismissed after "X".
        inContainer((activity, platform, container, slotId) -> ((AbsLDSDKProcessor) LdChooseSdkUtils
                .getCheckSdkProgress(activity, platform, YDConstant.SPLASH))
                .splash(activity, container, "app", slotId, 0, recorder(IADSplashListener.class)),
                "onAdShow", "onAdClick", "onAdDismissed");
    }

    @Test
    public void bannerOnEachPlatform() throws Exception {
        inContainer((activity, platform, container, slotId) -> ((AbsLDSDKProcessor) LdChooseSdkUtils
                .getCheckSdkProgress(activity, platform, YDConstant.BANNER))
                .banner(container, "app", slotId, recorder(IADBannerListener.class)),
                "onAdReady", "onAdShow", "onAdClick", "onAdClose");
    }

    @Test
    public void nativeExpressOnEachPlatform() throws Exception {
        inContainer((activity, platform, container, slotId) -> ((AbsLDExpressSDKProcessor) LdChooseSdkUtils
                .getCheckNativeSdkProgress(activity, platform, YDConstant.NATIVEEXPRESS))
                .nativeExpressAd(container, "app", slotId, recorder(IADNativeListener.class)),
                "onAdReady", "onAdShow", "onAdClick", "onAdClose");
    }

    @Test
    public void popupOnEachPlatform() throws Exception {
        for (String platform : PLATFORMS) {
            AbsLDPopSDKProcessor popup = (AbsLDPopSDKProcessor) LdChooseSdkUtils.getCheckSdkProgress(activity(), platform,
                    YDConstant.POPAD);
            calls.clear();
            // topup sets the app, slot and listener that the next loadAd uses; the second round
            // sets an empty slot.
            popup.topup("app", "slot", recorder(IADInterListener.class));
            popup.loadAd();
            assertTrue(platform, waitForCall("onAdReady"));
            popup.showAd();
            assertTrue(tap(latestDialog(), "Ad"));
            assertTrue(tap(latestDialog(), "X"));
            assertTrue(waitForCall("onAdClose"));
            calls.remove("onAdRequest");
            assertEquals(platform, list("onAdReady", "onAdShow", "onAdClick", "onAdClose"), calls);
            calls.clear();
            popup.topup("app", "", recorder(IADInterListener.class));
            popup.loadAd();
            assertTrue(platform, waitFor(() -> calls.size() > 0 && calls.get(calls.size() - 1).startsWith("onNoAd:")));
        }
    }

    @Test
    public void nativeAdOnEachPlatform() throws Exception {
        for (String platform : PLATFORMS) {
            Activity activity = activity();
            AbstracLDNativeSDKProcessor processor = (AbstracLDNativeSDKProcessor) LdChooseSdkUtils
                    .getCheckNativeSdkProgress(activity, platform, YDConstant.NATIVEAD);
            List<NativeLdResponse> ads = new ArrayList<>();
            IADNativePotListener recorder = recorder(IADNativePotListener.class);
            // Collects each returned ad and forwards every callback to the recorder, so calls
            // still holds them.
            IADNativePotListener listener = new IADNativePotListener() {
                @Override
                public void onAdRequest() {
                    recorder.onAdRequest();
                }

                @Override
                public void onNativepresent(List<NativeLdResponse> list) {
                    ads.addAll(list);
                    recorder.onNativepresent(list);
                }

                @Override
                public void onAdClick() {
                    recorder.onAdClick();
                }

                @Override
                public void onNoAD(String msg) {
                    recorder.onNoAD(msg);
                }
            };
            calls.clear();
            processor.nativeAd("app", "slot", listener, recorder(NativeUpLoad.class));
            assertTrue(platform, waitFor(() -> ads.size() == 1));
            NativeLdResponse ad = ads.get(0);
            assertEquals("Ad", ad.getAdTitle());
            // The returned ad's description equals the slot id it was loaded for.
            assertEquals("slot", ad.description());
            // no ad reaches the host as onNoAD
            processor.nativeAd("app", "", listener, recorder(NativeUpLoad.class));
            assertTrue(platform, waitFor(() -> calls.stream().anyMatch(call -> call.startsWith("onNoAD:"))));
            // The empty slot reaches onNoAD and adds no ad.
            assertEquals(1, ads.size());
            // a tap on the view the host bound the ad to reaches the listener
            View host = new View(activity);
            // Binds the ad to a host view; performClick returning true proves a click listener was
            // set on it.
            ad.onExposured(host);
            assertTrue(host.performClick());
            assertTrue(platform, calls.contains("onAdClick"));
        }
    }
}
