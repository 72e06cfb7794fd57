package com.jalvevo;

import android.app.Activity;
import android.os.Looper;

import com.jalvevo.appsdk.util.YdAppEnvironment;
import com.jalvevo.server.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the ad-server stand-in, the SDK's settings file pointing at it, a host Activity, a
 * listener that records its callbacks, and running the main looper until something has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected AdServerStub server;
    protected final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AdServerStub.start();
        File settings = YdAppEnvironment.getDownloadAppTotalSizeFile();
        settings.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(settings);
        out.write(("{\"logType\":false,\"baseUrl\":\"" + server.baseUrl() + "\"}").getBytes("UTF-8"));
        out.close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener of the given type that records each call as "name" or "name:firstArg". */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            calls.add(method.getName() + (args == null || args.length == 0 ? "" : ":" + args[0]));
            return null;
        });
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    protected boolean waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for the given real time, letting requests in flight finish. */
    protected void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    protected boolean waitForCall(String call) throws Exception {
        return waitFor(() -> calls.contains(call));
    }

    /** The requests that the server received whose path starts with the given text. */
    protected List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.substring(request.indexOf(' ') + 1).startsWith(pathPrefix)) found.add(request);
        }
        return found;
    }

    protected static List<String> list(String... values) {
        return Arrays.asList(values);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
