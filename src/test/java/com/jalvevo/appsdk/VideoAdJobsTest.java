/*
 * Runs the full-screen and reward video ads through the Dex classes the way a host calls them,
 * against the test ad server, and checks callbacks, dialogs and requests together. A load must end
 * in onAdLoad after one API request; a show opens a dialog whose taps, completion, close and back
 * key each produce the expected callbacks, landing pages and click reports. Further tests cover
 * progress tracking stopping with its ad, a slot that falls back to the API item, an unknown slot,
 * empty required arguments, and a source answering after its wait. The helpers tap, play and
 * complete act on the dialog's views in place of a real user and player.
 */
package com.jalvevo.appsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.fullscreen.YDFullVideoAdDex;
import com.jalvevo.appsdk.reward.YDRewardVideoAdDex;
import com.jalvevo.appsdk.util.FullScreenDialog;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.ssp.reward.YDRewardLadingViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the video ads (issue 5), each run as the host runs it, against the ad-server stand-in. */
public class VideoAdJobsTest extends SdkTestBase {

    /** Taps the view: ACTION_DOWN at (x, y), then ACTION_UP. */
    private static void tap(View view, float x, float y) {
        // Both events share downTime 0, so they form one gesture whose up comes 50 ms after the
        // down at the same point; dispatching on the view lets its own touch handling and its
        // children see them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void complete(Dialog dialog) {
        VideoView video = dialog.findViewById(R.id.yd_videoView);
        // Calls the completion listener the VideoView holds, acting as if the video had reached
        // its end.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
    }

    /** Prepares the dialog's playing video as 15 s long, which starts the progress checker. */
    private static VideoView play(Dialog dialog) throws Exception {
        VideoView video = dialog.findViewById(R.id.yd_videoView);
        // The view reports 15000 ms, and the player is registered with 15000 ms of media so
        // prepare() succeeds on the data source "video".
        shadowOf(video).setDuration(15000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video");
        player.prepare();
        // Hands the prepared player to the view's onPrepared listener, as real playback would.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return video;
    }

    @Test
    public void fullScreenVideoFromApiSlot() throws Exception {
        Activity activity = activity();
        YDFullVideoAdDex dex = new YDFullVideoAdDex(activity, "token", "media", "video", null, recorder(IADFullVideoListener.class));
        dex.onLoad();
        assertTrue(waitForCall("onAdLoad"));
        assertEquals(list("onAdRequest", "onAdLoad"), calls);
        // The load asks the API path with NO after getad exactly once.
        assertEquals(1, requests("/ssp/sdk/getad/NO/").size());

        dex.onShow(activity);
        // The shown ad is the most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FullScreenDialog && dialog.isShowing());
        assertTrue(calls.contains("onAdShow"));

        // a tap opens one landing page, on release, with the tap's points
        tap(dialog.findViewById(R.id.yd_layout_video_detail), 12f, 34f);
        assertTrue(calls.contains("onAdClick"));
        // The landing page is started as an activity; a second lookup returning null proves
        // exactly one was started.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        // LOAD_URL carries the down and up points; both are (12, 34) because tap releases where it
        // pressed.
        assertTrue(landing.getStringExtra("LOAD_URL").startsWith(server.baseUrl() + "landing?dx=12.0&dy=34.0&ux=12.0&uy=34.0&"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertTrue(waitFor(() -> requests("/track/click").size() == 1));
        String click = requests("/track/click").get(0);
        // The click report must keep no text with a double underscore.
        assertFalse(click, click.contains("__"));
        assertTrue(click, click.contains("dx=12.0&dy=34.0&ux=12.0&uy=34.0&") && click.contains("rdx=12.0&"));

        complete(dialog);
        assertTrue(calls.contains("onVideoComplete"));
        // After completion the close control is visible.
        View close = dialog.findViewById(R.id.yd_count_view);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // onAdClose must be the last callback.
        assertEquals("onAdClose", calls.get(calls.size() - 1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoFromApiSlot() throws Exception {
        Activity activity = activity();
        YDRewardVideoAdDex dex = new YDRewardVideoAdDex(activity, "token", "media", "video", null, recorder(IADRewardVideoListener.class));
        dex.onLoad();
        assertTrue(waitForCall("onAdLoad"));
        assertEquals(list("onAdRequest", "onAdLoad"), calls);
        assertEquals(1, requests("/ssp/sdk/getad/NO/").size());

        dex.onShow(activity);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(calls.contains("onAdShow"));
        tap(video.findViewById(R.id.yd_layout_video_detail), 5f, 6f);
        assertTrue(calls.contains("onAdClick"));

        complete(video);
        // The recorder logs "onRewarded:" when the reward callback's first argument prints as
        // empty text.
        assertTrue(calls.contains("onRewarded:"));
        assertTrue(calls.contains("onVideoComplete"));
        // On completion the video dialog closes without onAdClose, and a landing dialog holding
        // YDRewardLadingViewGroup shows in its place.
        Dialog landing = ShadowDialog.getLatestDialog();
        assertFalse(video.isShowing());
        assertFalse(calls.contains("onAdClose"));
        assertTrue(landing.isShowing());
        assertTrue(((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0) instanceof YDRewardLadingViewGroup);
        // a tap on the landing reports the landing's size
        shadowOf(Looper.getMainLooper()).idle();
        // The landing is tapped at (7, 8), so its click report is the one starting with dx=7.0.
        tap(landing.findViewById(R.id.yd_layout_main), 7f, 8f);
        assertTrue(waitFor(() -> requests("/track/click?dx=7.0").size() == 1));
        String click = requests("/track/click?dx=7.0").get(0);
        // 320 by 470 is Robolectric's default screen size, which the landing fills.
        assertTrue(click, click.contains("&w=320.0&h=470.0&"));

        landing.findViewById(R.id.yd_image_clear).performClick();
        assertEquals("onAdClose", calls.get(calls.size() - 1));
        assertFalse(landing.isShowing());

        // the back key on the video closes it and tells the host
        calls.clear();
        dex = new YDRewardVideoAdDex(activity, "token", "media", "video", null, recorder(IADRewardVideoListener.class));
        dex.onLoad();
        assertTrue(waitForCall("onAdLoad"));
        dex.onShow(activity);
        video = ShadowDialog.getLatestDialog();
        // a media error is handled, so VideoView does not complete the video and grant the reward
        VideoView player = video.findViewById(R.id.yd_videoView);
        // Codes 1 and -1004 are MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO; returning
        // true marks the error handled, and the host gets onNoAD with the IO error's text.
        assertTrue(shadowOf(player).getOnErrorListener().onError(new MediaPlayer(), 1, -1004));
        assertTrue(calls.contains("onNoAD:File or network related operation errors"));
        // The back key must close the dialog and lead to onAdClose.
        video.onBackPressed();
        assertTrue(waitForCall("onAdClose"));
        assertFalse(video.isShowing());
    }

    @Test
    public void progressTrackingEndsWithTheAdAndStaysWithIt() throws Exception {
        Activity activity = activity();
        // closed before the end, the video reports no more progress
        YDRewardVideoAdDex reward = new YDRewardVideoAdDex(activity, "token", "media", "video", null, recorder(IADRewardVideoListener.class));
        reward.onLoad();
        assertTrue(waitForCall("onAdLoad"));
        reward.onShow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Starts the progress checker of the reward video, then closes it before any tracker is
        // due.
        VideoView video = play(dialog);
        dialog.onBackPressed();
        assertTrue(waitForCall("onAdClose"));
        // 7500 ms is the 50 % tracker; seeking there after the close must send no progress
        // request.
        video.seekTo(7500);
        settle(300);
        assertEquals(0, requests("/track/progress").size());

        // a later ad without trackers reports none of the earlier ad's
        calls.clear();
        // "video_plain" is loaded here as a slot whose video has no trackers.
        YDFullVideoAdDex dex = new YDFullVideoAdDex(activity, "token", "media", "video_plain", null, recorder(IADFullVideoListener.class));
        dex.onLoad();
        assertTrue(waitForCall("onAdLoad"));
        dex.onShow(activity);
        ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.yd_wm_progress_bar);
        play(ShadowDialog.getLatestDialog()).seekTo(7500);
        // The bar reaching 50 shows the checker runs for this ad, yet no progress request follows.
        assertTrue(waitFor(() -> bar.getProgress() == 50));
        settle(300);
        assertEquals(0, requests("/track/progress").size());
    }

    @Test
    public void fallbackUnknownSlotAndEmptyArgument() throws Exception {
        Activity activity = activity();
        new YDFullVideoAdDex(activity, "token", "media", "fallback", null, recorder(IADFullVideoListener.class)).onLoad();
        assertTrue(waitForCall("onAdLoad"));
        assertTrue(waitFor(() -> requests("/sdk/media/request.api").size() == 1));
        String report = requests("/sdk/media/request.api").get(0);
        // The failed item's report carries stats=-1 and ends with isOver=0, and the API item then
        // loads.
        assertTrue(report, report.contains("slotId=fallback&stats=-1&") && report.contains("tAppid=1110000000&")
                && report.endsWith("&isOver=0"));
        assertEquals(1, requests("/ssp/sdk/getad/NO/").size());

        calls.clear();
        new YDFullVideoAdDex(activity, "token", "media", "no_such_slot", null, recorder(IADFullVideoListener.class)).onLoad();
        // An unknown slot ends in the no-ad message with code 1000, right after onAdRequest.
        assertTrue(waitForCall("onNoAD:暂无广告1000"));
        assertEquals(list("onAdRequest", "onNoAD:暂无广告1000"), calls);

        calls.clear();
        // an empty required argument: onNoAD at once; onLoad after that adds nothing and does not throw
        new YDFullVideoAdDex(activity, "token", "", "video", null, recorder(IADFullVideoListener.class)).onLoad();
        new YDRewardVideoAdDex(activity, "token", "media", "", null, recorder(IADRewardVideoListener.class)).onLoad();
        settle(200);
        // Each load gives exactly one onNoAD with the required-parameter message and no
        // onAdRequest.
        assertEquals(list("onNoAD:有必须参数为空", "onNoAD:有必须参数为空"), calls);
    }

    /** Loads "slow": its GDT item answers at 6 s, after the SDK gave up on it at 5 s and loaded the API video. */
    private void loadSlow(Runnable load) throws Exception {
        calls.clear();
        load.run();
        assertTrue(waitForCall("onAdRequest"));
        // Five seconds end the slow item's wait, after which the API video loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitForCall("onAdLoad"));
        // Two more seconds pass the slow item's answer at 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void sourceAnsweringAfterItsWaitIsDropped() throws Exception {
        Activity activity = activity();
        YDRewardVideoAdDex reward = new YDRewardVideoAdDex(activity, "token", "media", "slow", null, recorder(IADRewardVideoListener.class));
        loadSlow(reward::onLoad);
        reward.onShow(activity);
        // The late answer adds no callback: the list stays at request, load and show.
        assertEquals(list("onAdRequest", "onAdLoad", "onAdShow"), calls);

        YDFullVideoAdDex full = new YDFullVideoAdDex(activity, "token", "media", "slow", null, recorder(IADFullVideoListener.class));
        loadSlow(full::onLoad);
        full.onShow(activity);
        assertEquals(list("onAdRequest", "onAdLoad", "onAdShow"), calls);
    }
}
