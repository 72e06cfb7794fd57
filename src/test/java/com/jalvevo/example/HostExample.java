package com.jalvevo.example;

import android.app.Activity;
import android.os.Looper;

import com.jalvevo.appsdk.fullscreen.YDFullVideoAdDex;
import com.jalvevo.appsdk.reward.YDRewardVideoAdDex;
import com.jalvevo.appsdk.util.YdAppEnvironment;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.server.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host app's part. Starts the ad-server stand-in, writes the SDK's settings file pointing at it,
 * loads a full-screen (-Dad=fullscreen) or reward (-Dad=reward) video for -Dslot, shows it once loaded, and prints
 * every listener callback and every request that the server received. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private volatile String state = "";

    @Test
    public void run() throws Exception {
        String ad = System.getProperty("ad", "reward");
        String slot = System.getProperty("slot", "video");
        String token = System.getProperty("token", "demo_token");
        String media = System.getProperty("media", "demo_media");
        AdServerStub server = AdServerStub.start();
        try {
            File settings = YdAppEnvironment.getDownloadAppTotalSizeFile();
            settings.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(settings);
            out.write(("{\"logType\":true,\"baseUrl\":\"" + server.baseUrl() + "\"}").getBytes("UTF-8"));
            out.close();

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{"fullscreen".equals(ad) ? IADFullVideoListener.class : IADRewardVideoListener.class},
                    (proxy, method, args) -> {
                        System.out.println("callback " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                        state = method.getName();
                        return null;
                    });
            if ("fullscreen".equals(ad)) {
                YDFullVideoAdDex dex = new YDFullVideoAdDex(activity, token, media, slot, null, (IADFullVideoListener) listener);
                dex.onLoad();
                if (runUntilLoaded()) dex.onShow(activity);
                loop(2000);
                dex.onDestroy();
            } else {
                YDRewardVideoAdDex dex = new YDRewardVideoAdDex(activity, token, media, slot, null, (IADRewardVideoListener) listener);
                dex.onLoad();
                if (runUntilLoaded()) dex.onShow(activity);
                loop(2000);
                dex.onDestroy();
            }
            for (String request : server.requests()) {
                System.out.println("server got " + request);
            }
        } finally {
            server.stop();
        }
    }

    private boolean runUntilLoaded() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !"onAdLoad".equals(state) && !"onNoAD".equals(state)) {
            loop(50);
        }
        return "onAdLoad".equals(state);
    }

    // Runs the main looper for ms of real time, moving its clock with the time waited as a real host's does, so that
    // delayed messages (the SDK's 5 s wait, the GDT stand-in's late answer) run.
    private void loop(long ms) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + ms;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
