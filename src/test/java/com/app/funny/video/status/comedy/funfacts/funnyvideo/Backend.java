/*
 * Shared test fixture. start launches BackendServer on the port taken from Constants.MainUrl,
 * serving files under a root folder, and stop shuts it down. resetGlobals clears the static app
 * state between tests. waitFor drives Robolectric's paused main looper until a condition holds.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the stand-in backend on Constants.MainUrl's port, and waiting on the main looper. */
public class Backend {
    private static HttpServer server;

    public static void start() throws Exception {
        start(new File("stubs/backend/www"));
    }

    public static void start(File root) throws Exception {
        // The port is parsed from MainUrl, so the app's requests and this server always agree on
        // it.
        server = BackendServer.start(root, URI.create(Constants.MainUrl).getPort());
    }

    public static void stop() {
        if (server != null) {
            // A zero delay stops at once, so the next test can bind the same port immediately.
            server.stop(0);
            server = null;
        }
    }

    /** App state is static and outlives each test's activities. */
    public static void resetGlobals() {
        Constants.AppID = "";
        Global_Class.Array_List.clear();
        Global_Class.AdsTypeInterstial = "";
        Global_Class.fulladmob = "";
        Global_Class.clickcountadmob = 0;
        Global_Class.clickcountFb = 0;
        Global_Class.count = 0;
        Global_Class.isDownloading = false;
    }

    /** Runs the main looper, its clock stepping 100 ms at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 501 steps, about 50 s of simulated clock. The real sleeps give background
        // threads, such as AsyncTask workers and the server, time to run between steps.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
