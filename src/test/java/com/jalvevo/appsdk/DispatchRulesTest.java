/*
 * Checks the rules the video ads rest on, each on Robolectric's main looper with its clock moved
 * by hand. A scripted fetcher drives AdDispatcherManager through failure, silence, moving on and
 * success, and the log shows the order of items and that finished is reported once. The two Dex
 * classes then load a slot whose items all fail, and their callbacks, API request paths and
 * request reports are compared. Last, a 15 s video in YFullScreenViewGroup is moved from 49 % to
 * 50 % to show that a progress tracker fires at its share of the length and not before.
 */
package com.jalvevo.appsdk;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.animations.AdDispatcherManager;
import com.jalvevo.appsdk.animations.AdDispatcherManager.AdDispatcher;
import com.jalvevo.appsdk.bean.GetHeadVData;
import com.jalvevo.appsdk.fullscreen.YDFullVideoAdDex;
import com.jalvevo.appsdk.helper.listener.ImageFullScreenListener;
import com.jalvevo.appsdk.reward.YDRewardVideoAdDex;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.ssp.fullscreen.YFullScreenViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the video jobs rest on: the dispatcher, the reports of each item, keepSDKProcess, progress tracking. */
public class DispatchRulesTest extends SdkTestBase {

    /**
     * Builds the head data with reqId "r1" around the given strategyItems array; the items use
     * unquoted keys such as {adslotId:next}, which Gson's lenient parsing of fromJson accepts.
     */
    private static GetHeadVData head(String items) {
        return new Gson().fromJson("{\"reqId\":\"r1\",\"strategyItems\":" + items + "}", GetHeadVData.class);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then, so a
     * 3000 ms wait passes without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dispatcherTriesItemsInOrderOnceEach() {
        List<String> log = new ArrayList<>();
        List<AdDispatcher> dispatchers = new ArrayList<>();
        // Behaviour is chosen by slot id: "throws" throws from fetch, "next" moves on at once,
        // "ready" reports an ad, and any other id, such as "silent", never answers, so only its
        // timeout moves on; every callback is logged.
        AdDispatcherManager.IAdFetcher fetcher = new AdDispatcherManager.IAdFetcher() {
            @Override
            public void fetch(AdDispatcher d, GetHeadVData.SdkBean bean, int indexAd) {
                log.add("fetch:" + bean.getAdslotId() + ":" + indexAd);
                dispatchers.add(d);
                // Throwing from fetch is expected to come back as onError with the same exception,
                // whose message "boom" appears in the log.
                if (bean.getAdslotId().equals("throws")) throw new IllegalStateException("boom");
                if (bean.getAdslotId().equals("next")) d.fetchNext();
                if (bean.getAdslotId().equals("ready")) d.onAdReady();
            }

            @Override
            public void timeout(AdDispatcher d, GetHeadVData.SdkBean bean) {
                log.add("timeout:" + bean.getAdslotId());
                d.fetchNext();
            }

            @Override
            public void onError(AdDispatcher d, GetHeadVData.SdkBean bean, Throwable t) {
                log.add("error:" + bean.getAdslotId() + ":" + t.getMessage());
                d.fetchNext();
            }

            @Override
            public void finished(boolean hasAd) {
                log.add("finished:" + hasAd);
            }
        };
        Activity activity = activity();
        // Item indexes start at 1 and each item waits 3000 ms: "throws" fails at once, error moves
        // on, and "silent" is fetched as item 2 and is still waiting at 2999 ms.
        new AdDispatcherManager(activity, head("[{adslotId:throws},{adslotId:silent},{adslotId:next}]"), 3000, fetcher).fetchAd();
        idle(2999);
        assertEquals(list("fetch:throws:1", "error:throws:boom", "fetch:silent:2"), log);
        // The last millisecond ends the silent item's wait: it times out, "next" is fetched as 3
        // and moves on at once, and with no item left finished(false) is logged.
        idle(1);
        assertEquals(list("fetch:throws:1", "error:throws:boom", "fetch:silent:2", "timeout:silent",
                "fetch:next:3", "finished:false"), log);
        // late answers of items already given up change nothing
        dispatchers.get(1).onAdReady();
        dispatchers.get(1).fetchNext();
        dispatchers.get(2).onAdReady();
        // Ten more seconds let any stray timer fire; the log must still hold exactly its six
        // entries.
        idle(10000);
        assertEquals(6, log.size());

        log.clear();
        // A second run: the first item reports an ad, so finished(true) follows and "next" is
        // never fetched.
        new AdDispatcherManager(activity, head("[{adslotId:ready},{adslotId:next}]"), 3000, fetcher).fetchAd();
        idle(10000);
        // Index 3 is the ready item's dispatcher, after the three from the first run; a fetchNext
        // after success must add nothing.
        dispatchers.get(3).fetchNext();
        idle(10000);
        assertEquals(list("fetch:ready:1", "finished:true"), log);
    }

    @Test
    public void apiBeforeLastAsksYesAndFailingLastItemReportsIsOver() throws Exception {
        // slot "no_fill": an API item with no creative, then a GDT item with no ad
        Activity activity = activity();
        new YDFullVideoAdDex(activity, "token", "media", "no_fill", null, recorder(IADFullVideoListener.class)).onLoad();
        assertTrue(waitForCall("onNoAD:暂无广告1004"));
        new YDRewardVideoAdDex(activity, "token", "media", "no_fill", null, recorder(IADRewardVideoListener.class)).onLoad();
        // Both loads must end in no ad (four callbacks in all) with one request report each.
        assertTrue(waitFor(() -> calls.size() == 4 && requests("/sdk/media/request.api").size() == 2));
        // Lets any request still in flight land, so the counts below are final.
        settle(300);
        assertEquals(list("onAdRequest", "onNoAD:暂无广告1004", "onAdRequest", "onNoAD:暂无广告1004"), calls);
        List<String> api = requests("/ssp/sdk/getad/");
        assertEquals(2, api.size());
        for (String request : api) {
            // The path segment after getad is YES for both requests.
            assertTrue(request, request.startsWith("POST /ssp/sdk/getad/YES/"));
        }
        for (String report : requests("/sdk/media/request.api")) {
            // Every report marks the failed item with stats=-1 and ends with isOver=1.
            assertTrue(report, report.contains("slotId=no_fill&stats=-1&") && report.endsWith("&isOver=1"));
        }
    }

    @Test
    public void progressTrackerFiresAtItsShareOfTheVideo() throws Exception {
        // trackers of slot "video" (15 s): 0, 7500 and 15000 ms; 7500 fires at 50 %, not at 49 %
        YDConstant.initLoad();
        YFullScreenViewGroup group = new YFullScreenViewGroup(activity(), "token", "sign", "video", "r1", "NO",
                recorder(ImageFullScreenListener.class));
        assertTrue(waitForCall("onAdLoad"));
        VideoView video = group.findViewById(R.id.yd_videoView);
        ShadowVideoView shadow = shadowOf(video);
        // 7350 of 15000 ms is 49 %, just short of the 7500 ms tracker.
        shadow.setDuration(15000);
        video.seekTo(7350);
        // Registers 15000 ms of media for the data source "ad" so prepare() succeeds, then hands
        // the player to the view's own onPrepared listener as real playback would.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("ad");
        player.prepare();
        shadow.getOnPreparedListener().onPrepared(player);
        group.showAd(group.getContext());
        try {
            ProgressBar bar = group.findViewById(R.id.yd_wm_progress_bar);
            // The bar shows 49 once the position is read; no progress request may exist yet.
            assertTrue(waitFor(() -> bar.getProgress() == 49));
            settle(300);
            assertEquals(0, requests("/track/progress").size());
            // 7500 / 15000 is exactly 50 %, the tracker's share.
            video.seekTo(7500);
            assertTrue(waitFor(() -> !requests("/track/progress").isEmpty()));
            settle(300);
            // Exactly one progress request is sent, carrying ms=7500.
            assertEquals(list("GET /track/progress?ms=7500"), requests("/track/progress"));
            assertEquals(list("onAdLoad", "onAdShow:" + group.getContext()), calls);
        } finally {
            // Completes the video even when an assertion fails, so playback ends with the test.
            shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
        }
    }
}
