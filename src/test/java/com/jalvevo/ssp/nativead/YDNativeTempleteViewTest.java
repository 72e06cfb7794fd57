/*
 * Builds YDNativeTempleteView in an activity from the base class and drives its image, HTML and
 * video modes, finding child views by resource name through ResourceUtils. The image test checks
 * that one to three URLs fill that many of the three ImageViews and hide the rest, and the HTML
 * test checks that the page wraps the given body. The video test plays a local file, fakes
 * preparation and completion through Robolectric's shadow VideoView and MediaPlayer, and seeks to
 * move progress. Progress-tracker hits are read from the server's requests, and AdTouchListener
 * calls from calls.
 */
package com.jalvevo.ssp.nativead;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.bean.ProgressTrackingBean;
import com.jalvevo.appsdk.helper.listener.AdTouchListener;
import com.jalvevo.appsdk.util.PathUtil;
import com.jalvevo.appsdk.util.ResourceUtils;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.server.AdServerStub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native template view's images, HTML and local video, against the ad-server stand-in. */
public class YDNativeTempleteViewTest extends SdkTestBase {
    private Activity activity;
    private YDNativeTempleteView view;

    /**
     * initLoad runs first so that tracker and report endpoints point at the server; the recorder
     * listener puts start, end and skipEvent into calls.
     */
    @Before
    public void makeView() {
        YDConstant.initLoad();
        activity = activity();
        view = new YDNativeTempleteView(activity, null);
        view.setListener(recorder(AdTouchListener.class));
    }

    /**
     * Looks up child ids by name at run time through ResourceUtils.getId and casts to whatever
     * view type the caller expects.
     */
    private <T extends View> T find(String name) {
        return view.findViewById(ResourceUtils.getId(activity, name));
    }

    @Test
    public void imagesShowOneToThreeUrlsAndHtmlShowsThePage() throws Exception {
        String[] slots = {"yd_nativetemplet_iv", "yd_nativet_iv_two", "yd_native_iv_tire"};
        // Each count from one to three gets a fresh view, so images loaded by an earlier round
        // cannot remain in the slots.
        for (int n = 1; n <= 3; n++) {
            view = new YDNativeTempleteView(activity, null);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Gives each slot its own file, for example 2_0.png and 2_1.png when n is 2.
                urls.add(server.baseUrl() + "files/" + n + "_" + i + ".png");
            }
            view.setImage(urls);
            for (int i = 0; i < 3; i++) {
                ImageView image = find(slots[i]);
                if (i < n) {
                    // Images arrive asynchronously, so the test waits for a decoded
                    // BitmapDrawable; unused slots must stay empty and GONE.
                    assertTrue(n + "/" + i, waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
                    assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
                    assertEquals(View.VISIBLE, image.getVisibility());
                } else {
                    assertNull(image.getDrawable());
                    assertEquals(View.GONE, image.getVisibility());
                }
            }
        }

        // HTML mode hides the image container, shows the web container and loads the given body
        // inside body and html tags.
        view.setWebEndImage("<p>Stand-in</p>");
        assertEquals(View.GONE, find("yd_layout_image_main").getVisibility());
        assertEquals(View.VISIBLE, find("yd_nativet_web_main").getVisibility());
        WebView web = find("yd_nativet_web");
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<body><p>Stand-in</p></body></html>"));
    }

    @Test
    @Config(qualifiers = "de-rDE") // a locale whose decimal separator is a comma
    public void videoPlaysLocalFileReportsStartEndAndProgressPoints() throws Exception {
        // Prepares the video folder and places ad.mp4 in it; the assertion below expects the
        // VideoView to play that path.
        PathUtil.getInstance().initDirs(null, "downloaded", activity);
        File video = new File(PathUtil.getInstance().getVideoPath(), "ad.mp4");
        Files.copy(AdServerStub.class.getResourceAsStream("video.mp4"), video.toPath());
        String track = server.baseUrl() + "track/progress?ms=";
        // Three trackers at 0, 7500 and 15000 ms, each URL carrying its own point in the query so
        // hits can be told apart.
        ProgressTrackingBean[] trackers = new Gson().fromJson("[{millisec:0,url:['" + track + "0']},"
                + "{millisec:7500,url:['" + track + "7500']},{millisec:15000,url:['" + track + "15000']}]",
                ProgressTrackingBean[].class);

        view.setVedio("unused", Arrays.asList(trackers), 15);
        // another view's video with no trackers leaves this view's as they are
        new YDNativeTempleteView(activity, null).setVedio("unused", null, 0);
        VideoView videoView = find("yd_native_video");
        ShadowVideoView player = shadowOf(videoView);
        assertEquals(video.getAbsolutePath(), player.getVideoURIString());
        // The shadow duration and the registered MediaInfo of 15000 ms let a real MediaPlayer
        // prepare; passing it to onPrepared makes the view report start.
        player.setDuration(15000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(video.getAbsolutePath());
        mediaPlayer.prepare();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(list("start"), calls);
        view.startVideo();

        // the 0 ms tracker fires on the first nonzero percent, and only once
        settle(300);
        // Before any seek the position is 0, or 0 percent, so no tracker may fire yet.
        assertEquals(0, requests("/track/progress").size());
        // 150 ms of 15000 is 1 percent, the first nonzero value, which fires the 0 ms tracker
        // once.
        videoView.seekTo(150);
        assertTrue(waitFor(() -> requests("/track/progress?ms=0").size() == 1));
        // 7500 ms of 15 s is 50%: not at 49%, once at 50%; the 15000 ms point not before the end
        ProgressBar bar = find("yd_wm_progress_bar");
        // 7350 of 15000 ms is 49 percent, just under the 7500 ms tracker's 50 percent.
        videoView.seekTo(7350);
        assertTrue(waitFor(() -> bar.getProgress() == 49));
        // 7500 ms reaches 50 percent and fires that tracker; after settling, only the 0 and 7500
        // hits exist, because the 15000 ms point has not been reached.
        videoView.seekTo(7500);
        assertTrue(waitFor(() -> requests("/track/progress?ms=7500").size() == 1));
        settle(300);
        assertEquals(list("GET /track/progress?ms=0", "GET /track/progress?ms=7500"), requests("/track/progress"));

        // Completion reports end, and the cancel button then reports skipEvent.
        player.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(list("start", "end"), calls);
        find("yd_nativetemplet_cancel").performClick();
        assertEquals(list("start", "end", "skipEvent"), calls);

        // destroyed while it plays, the view's progress checker ends
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        // Preparing again starts a progress checker; after destroyPlayer, no
        // AdMediaPlayerProgressChecker thread bound to this view may remain.
        view.destroyPlayer();
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                t instanceof YDNativeTempleteView.AdMediaPlayerProgressChecker
                        && ((YDNativeTempleteView.AdMediaPlayerProgressChecker) t).adMediaPlayer == view)));
    }
}
