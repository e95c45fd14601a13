/*
 * Robolectric tests for FunnyDisplayFullScreen's download, share and messenger buttons. Each test
 * resets the globals, starts the backend, points external storage at target/external-storage and
 * empties the app's download folder. open() then adds one Element to Global_Class.Array_List,
 * optionally grants storage permissions and builds the activity, waiting until it holds a player.
 * Tests drive the paused main looper by hand, so progress, toasts and dialogs are checked at fixed
 * points through ShadowToast and ShadowDialog.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.Backend;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The three action buttons of the feed, behind the ad step. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {
    /**
     * The file the backend serves for video/one.mp4; downloads are compared with it by bytes and
     * by size.
     */
    private final File served = new File("stubs/backend/www/video/one.mp4");
    private File folder;
    private FunnyDisplayFullScreen activity;

    @Before
    public void setUp() throws Exception {
        Backend.resetGlobals();
        Backend.start();
        // As on a device, the public folders lie in external storage. FileProvider keeps the roots
        // it first finds, so each test has the same storage, emptied.
        File storage = new File("target/external-storage").getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Global_Class.FOLDER_NAME);
        // listFiles is only called when the folder exists, so a first run with no folder deletes
        // nothing.
        for (File saved : folder.exists() ? folder.listFiles() : new File[0]) {
            saved.delete();
        }
        // Default ad type for every test; the tests of the ad step set their own.
        Global_Class.AdsTypeInterstial = Global_Class.AdsAppNext;
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private void open(String video, boolean storageGranted) throws Exception {
        // Added before the activity is built, because the feed reads its videos from this global
        // list.
        Global_Class.Array_List.add(new Element("one", "Comedy", Constants.MainUrl + "img/one.png", Constants.MainUrl + "video/" + video));
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity = Robolectric.buildActivity(FunnyDisplayFullScreen.class).setup().get();
        // The buttons act on the item playing, so tests start only once the activity holds a
        // player.
        Backend.waitFor(() -> activity.player != null);
    }

    private void alreadySaved() throws Exception {
        folder.mkdirs();
        // Puts the served file where a download would land, so later taps take the
        // already-downloaded path.
        Files.copy(served.toPath(), new File(folder, "one.mp4").toPath());
    }

    private void startDownload() {
        // Runs main-looper tasks one at a time and stops as soon as the download has begun, before
        // it can finish, so its in-progress state can be checked.
        while (!Global_Class.isDownloading) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private Intent waitForStartedActivity() throws Exception {
        // peek in the condition leaves the intent queued; get then takes it off the queue.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A target finds the saved video behind the stream it is handed. */
    private void assertSendsTheSavedVideo(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying the content Uri checks that a receiving app could read the saved file through
        // the provider, not just that some Uri was set.
        try (Cursor saved = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("one.mp4", saved.getString(saved.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length(), saved.getLong(saved.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void downloadSavesTheVideoOnScreenWithTheRingThenOnlyOnce() throws Exception {
        open("one.mp4", true);
        activity.btnDownload.performClick();
        startDownload();
        // Checked mid-download, since startDownload returns before the download ends.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // The success toast marks the end of the download; after it the ring is hidden and the
        // flag cleared.
        Backend.waitFor(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertFalse(Global_Class.isDownloading);
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(folder, "one.mp4").toPath()));

        // A second tap finds the file already in the folder and downloads nothing.
        activity.btnDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video has been already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsWaitForARunningDownloadAndCancelResets() throws Exception {
        open("one.mp4", true);
        // A faked running download shows that share waits instead of acting.
        Global_Class.isDownloading = true;
        activity.btnShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Wait for Download Complete", ShadowToast.getTextOfLatestToast());

        Global_Class.isDownloading = false;
        activity.btnDownload.performClick();
        startDownload();
        // imgClose cancels mid-download: the flag, the ring and the close button itself all reset.
        activity.imgClose.performClick();
        assertFalse(Global_Class.isDownloading);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.imgClose.getVisibility());
    }

    @Test
    public void downloadOfAMissingVideoFails() throws Exception {
        // The backend serves no missing.mp4, so the request fails, and no file may be left behind.
        open("missing.mp4", true);
        activity.btnDownload.performClick();
        Backend.waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Global_Class.isDownloading);
        assertFalse(new File(folder, "missing.mp4").exists());
    }

    @Test
    public void shareDownloadsFirstThenOpensTheChooser() throws Exception {
        open("one.mp4", true);
        // Nothing is saved yet, so share must download first; the chooser only appears once the
        // file exists.
        activity.btnShare.performClick();

        Intent chooser = waitForStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsTheSavedVideo(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(new File(folder, "one.mp4").exists());
    }

    @Test
    public void whatsAppDownloadsFirstThenSendsToWhatsAppOrSaysItIsMissing() throws Exception {
        open("one.mp4", true);
        // With checkActivities on, startActivity fails for intents no registered activity can
        // handle, so the messenger component is registered with a matching ACTION_SEND video
        // filter.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter sendsVideo = new IntentFilter(Intent.ACTION_SEND);
        sendsVideo.addCategory(Intent.CATEGORY_DEFAULT);
        sendsVideo.addDataType("video/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, sendsVideo);
        activity.btnWhatsapp.performClick();

        Intent share = waitForStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertSendsTheSavedVideo(share);

        // With the package gone the app reports it missing instead of starting anything.
        shadowOf(activity.getPackageManager()).removePackage("com.whatsapp");
        activity.btnWhatsapp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WhatsApp Messenger Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qurekaDialogRunsTheActionFromTheImageAndFromClose() throws Exception {
        alreadySaved();
        open("one.mp4", true);
        // Switched after open, so only the taps below meet the AdsQureka dialog.
        Global_Class.AdsTypeInterstial = Global_Class.AdsQureka;
        Global_Class.urlQureka = "http://127.0.0.1:8089/qureka";

        activity.btnDownload.performClick();
        FunnyDisplayFullScreen.Qureka_Dialog dialog = (FunnyDisplayFullScreen.Qureka_Dialog) ShadowDialog.getLatestDialog();
        // Tapping the ad image closes the dialog, runs the action and also opens urlQureka, seen
        // as an ACTION_VIEW intent.
        dialog.findViewById(R.id.loutQurekaInter).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Video has been already Downloaded", ShadowToast.getTextOfLatestToast());
        Intent tab = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(Global_Class.urlQureka), tab.getData());

        ShadowToast.reset();
        activity.btnDownload.performClick();
        // The close button skips the ad but still runs the action.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        assertEquals("Video has been already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    /** Taps download with the video saved already; returns how many wait dialogs the ad step showed. */
    private int tapWithAd(String adsType) {
        Global_Class.AdsTypeInterstial = adsType;
        ShadowToast.reset();
        // ShadowDialog keeps every dialog shown during the test, so the count before the tap is
        // subtracted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.btnDownload.performClick();
        // idle runs every queued task, so the ad step and the action are done before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video has been already Downloaded", ShadowToast.getTextOfLatestToast());
        return ShadowDialog.getShownDialogs().size() - dialogs;
    }

    @Test
    public void adNetworksThatFailToFillStillRunTheAction() throws Exception {
        alreadySaved();
        open("one.mp4", true);
        // No ad network fills in tests, so each shows one wait dialog and still runs the action.
        assertEquals(1, tapWithAd(Global_Class.AdsGoogle));
        assertEquals(1, tapWithAd(Global_Class.AdsAppNext));
        assertEquals("Facebook falls back to AppNext", 2, tapWithAd(Global_Class.AdsFaceBook));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connection check fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("offline: no ad, the action at once", 0, tapWithAd(Global_Class.AdsGoogle));
    }

    @Test
    public void rotationGoesAppNextFacebookAdMobAsItsCommentSays() throws Exception {
        alreadySaved();
        open("one.mp4", true);
        // Preset click counters fix which network each of the four taps reaches.
        Global_Class.clickcountFb = 1;
        Global_Class.clickcountadmob = 2;
        int[] dialogs = new int[4], counts = new int[4];
        for (int i = 0; i < 4; i++) {
            dialogs[i] = tapWithAd("");
            counts[i] = Global_Class.count;
        }
        // Only the second tap shows two dialogs, the AdsFaceBook fallback measured above; count
        // steps 1, 2, 0, 1, cycling through three values.
        assertArrayEquals(new int[]{1, 2, 1, 1}, dialogs);
        assertArrayEquals(new int[]{1, 2, 0, 1}, counts);
    }

    @Test
    public void deniedStorageDownloadsNothing() throws Exception {
        // Without granted permissions the download must stop at the permission message, with no
        // flag set and no file.
        open("one.mp4", false);
        activity.btnDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Allow Storage Permissions", ShadowToast.getTextOfLatestToast());
        assertFalse(Global_Class.isDownloading);
        assertFalse(new File(folder, "one.mp4").exists());
    }
}
