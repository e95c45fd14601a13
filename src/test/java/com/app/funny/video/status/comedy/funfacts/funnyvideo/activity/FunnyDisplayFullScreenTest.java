/*
 * Robolectric tests for the full-screen video feed, which is opened at the list position given in
 * the "pos" extra. setUp restarts Backend, fills the shared static Global_Class.Array_List with
 * three items and grants storage permissions; each test then builds the activity through open. The
 * first test follows one session: it starts at the requested item, a tap on the row toggles pause,
 * playback moves to the next item by itself, and back then destroy leaves the player idle. The
 * second test checks that the tip dialog appears on the first open only.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.Backend;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.ExoPlayerRecyclerView;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FunnyDisplayFullScreenTest {

    @Before
    public void setUp() throws Exception {
        Backend.resetGlobals();
        Backend.start();
        // Items 0 to 2 are named one, two and three, and their URLs follow the name; index 1, for
        // example, plays Constants.MainUrl + "video/two.mp4".
        for (String name : new String[]{"one", "two", "three"}) {
            Global_Class.Array_List.add(new Element(name, "Comedy", Constants.MainUrl + "img/" + name + ".png", Constants.MainUrl + "video/" + name + ".mp4"));
        }
        // The shadow application reports both permissions as granted, so permission checks in the
        // activity pass without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it returns. The
     * extra key must be "pos".
     */
    private static ActivityController<FunnyDisplayFullScreen> open(int pos) {
        return Robolectric.buildActivity(FunnyDisplayFullScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), FunnyDisplayFullScreen.class).putExtra("pos", pos)).setup();
    }

    @Test
    public void feedPlaysFromPosTogglesOnTapAndAdvancesAtTheEnd() throws Exception {
        ActivityController<FunnyDisplayFullScreen> controller = open(1);
        FunnyDisplayFullScreen activity = controller.get();
        // player is filled in later, so this waits for it before any player field is read.
        Backend.waitFor(() -> activity.player != null);

        assertEquals(activity.getString(R.string.app_name), activity.txtTitle.getText().toString());
        // Opening at pos 1 sets the shared static curPos to 1 and loads item 1's video URL.
        assertEquals(1, ExoPlayerRecyclerView.curPos);
        assertEquals(Global_Class.Array_List.get(1).getVideo(), activity.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // The taps below are checked against playWhenReady, so the player must be prepared first.
        Backend.waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        // Row 1 must already be laid out. A null view holder here would throw before any assertion
        // runs.
        View row = activity.recyclerViewFeed.findViewHolderForAdapterPosition(1).itemView;
        // The first tap pauses playback and shows imgPlay. The second tap resumes it and hides
        // imgPlay again.
        row.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.imgPlay.getVisibility());
        row.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, activity.imgPlay.getVisibility());

        // Nothing here seeks, so curPos can reach 2 only when the feed moves on after item 1 has
        // played through.
        Backend.waitFor(() -> ExoPlayerRecyclerView.curPos == 2);
        assertEquals(Global_Class.Array_List.get(2).getVideo(), activity.player.getCurrentMediaItem().playbackProperties.uri.toString());

        activity.imgBack.performClick();
        assertTrue(activity.isFinishing());
        // After destroy, STATE_IDLE shows the activity stopped or released its player while
        // shutting down.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
    }

    @Test
    public void tipShowsOnTheFirstOpenOnly() {
        open(0);
        Dialog tip = ShadowDialog.getLatestDialog();
        // Robolectric records the last dialog shown; it must be the tip, and it must still be
        // open.
        assertTrue(tip instanceof FunnyTool_Tip_Dialog && tip.isShowing());
        tip.findViewById(R.id.btnOk).performClick();
        assertFalse(tip.isShowing());

        open(0);
        // The second open shows no new dialog, so the latest recorded dialog is still the first
        // tip.
        assertSame(tip, ShadowDialog.getLatestDialog());
    }
}
