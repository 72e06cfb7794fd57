/*
 * Checks OkHttpUtils GET requests against the base class's server using two kinds of callback. A
 * GenericsCallback's type argument decides whether the reply body is parsed into a DownloadBean or
 * handed over as raw text. A StringCallback must receive a 404 reply through onError and never
 * through onResponse. Each callback writes what it receives into the shared got map, and the
 * assertions read that map once waitFor sees the expected number of entries.
 */
package com.jalvevo.appsdk.okhttp;

import android.os.Looper;

import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.bean.DownloadBean;
import com.jalvevo.appsdk.okhttp.callback.GenericsCallback;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** GenericsCallback's parse, non-2xx replies and delivery on the main thread, against the stand-in. */
public class OkHttpUtilsTest extends SdkTestBase {
    /**
     * Concurrent because callbacks write it from the main looper's thread while the test thread
     * polls it. JUnit builds a new test object for each test, so the map starts empty each time.
     */
    private final Map<String, Object> got = new ConcurrentHashMap<>();

    @Test
    public void genericsCallbackParsesBeanOrPassesStringOnMainThread() throws Exception {
        String url = server.baseUrl() + "sdk/download.api";
        OkHttpUtils.get().url(url).build().execute(new GenericsCallback<DownloadBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                got.put("error", e);
            }

            @Override
            public void onResponse(DownloadBean response, int id) {
                got.put("bean", response);
                got.put("main", Looper.myLooper() == Looper.getMainLooper());
            }
        });
        OkHttpUtils.get().url(url).build().execute(new GenericsCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                got.put("error", e);
            }

            @Override
            public void onResponse(String response, int id) {
                got.put("text", response);
            }
        });
        // both replies have come, but nothing is delivered until the main looper runs
        long end = System.currentTimeMillis() + 10000;
        while (requests("/sdk/download.api").size() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
        // The extra pause after both requests are logged gives any delivery that does not wait for
        // the looper time to show up. An empty map afterwards shows that both callbacks are held
        // until the main looper runs.
        Thread.sleep(200);
        assertTrue(got.isEmpty());
        // Exactly three keys are expected, bean, main and text; an error entry from either
        // callback would raise the count.
        assertTrue(waitFor(() -> got.size() == 3));
        DownloadBean bean = (DownloadBean) got.get("bean");
        assertEquals(0, bean.getRet());
        assertTrue(bean.getData().getDstlink().startsWith(server.baseUrl() + "files/app.apk"));
        // Shows that onResponse ran on the main looper's thread rather than on the network thread.
        assertEquals(true, got.get("main"));
        assertTrue(((String) got.get("text")).startsWith("{\"ret\":0,\"data\":{\"dstlink\":"));
    }

    @Test
    public void nonSuccessReplyReachesOnError() throws Exception {
        OkHttpUtils.get().url(server.baseUrl() + "files/missing.txt").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                got.put("error", e);
            }

            @Override
            public void onResponse(String response, int id) {
                got.put("text", response);
            }
        });
        assertTrue(waitFor(() -> !got.isEmpty()));
        assertFalse(got.containsKey("text"));
        // The exception's text carries the 404 status that the server returned for the missing
        // file.
        assertTrue(got.get("error").toString().contains("404"));
    }
}
