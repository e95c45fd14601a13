/*
 * Tests for the launch activity, which fetches the app config from Backend, fills Constants and
 * Global_Class, and then starts FunnyDashBoard and finishes. setUp only resets the globals, and
 * each test starts Backend itself: with the full default content, with a root holding nothing but
 * apps, or with the network reported as down. launchAndWaitForDashboard waits until an activity
 * start has been recorded and then takes it. The offline case has nothing to wait for, so it idles
 * the main looper instead.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.Backend;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FunnyMainActivityTest {
    /**
     * Gives each test a fresh directory that is removed afterwards; only the missing-config test
     * uses it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Backend.resetGlobals();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private Intent launchAndWaitForDashboard(FunnyMainActivity activity) throws InterruptedException {
        // peek leaves the recorded start in place and getNextStartedActivity then consumes it, so
        // the returned Intent is the first start the activity made.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchReadsTheConfigThenOpensTheDashboard() throws Exception {
        Backend.start();
        FunnyMainActivity activity = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();

        Intent next = launchAndWaitForDashboard(activity);

        assertEquals(FunnyDashBoard.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The expected values must match the config served from the default Backend content.
        // Change them together with that data.
        assertEquals("7", Constants.AppID);
        assertEquals("admob-full-7", Global_Class.fulladmob);
        assertEquals("Qureka", Global_Class.AdsTypeInterstial);
        assertEquals(2, Global_Class.clickcountadmob);
        assertEquals(1, Global_Class.clickcountFb);
    }

    @Test
    public void missingConfigSaysNoDataAndStillOpensTheDashboard() throws Exception {
        File root = folder.newFolder();
        // The relative path resolves against the test's working directory. Files.copy copies a
        // single entry and not a directory's contents, so every other path under root gets
        // BackendServer's 404, including the config.
        Files.copy(new File("stubs/backend/www/apps").toPath(), new File(root, "apps").toPath());
        Backend.start(root);
        FunnyMainActivity activity = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();

        Intent next = launchAndWaitForDashboard(activity);

        // A failed config fetch shows this toast, and launch still continues to the dashboard.
        assertEquals("No Data Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(FunnyDashBoard.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineSaysSoAndFetchesNothing() throws Exception {
        Backend.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity's connectivity check sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        FunnyMainActivity activity = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();

        // The main looper is idled for five fake seconds, real threads are given 200 ms to post,
        // and the looper is idled again. This lets any late callback run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // AppID is still the empty value left by resetGlobals, which shows that no config was
        // applied.
        assertEquals("", Constants.AppID);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
