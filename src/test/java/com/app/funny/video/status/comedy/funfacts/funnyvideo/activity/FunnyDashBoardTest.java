/*
 * Robolectric tests for FunnyDashBoard against the test backend: one loads the video list and taps
 * a row, the other opens notification URLs from the first intent and from a later one.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.Backend;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FunnyDashBoardTest {

    @Before
    public void setUp() throws Exception {
        Backend.resetGlobals();
        Backend.start();
        // Set by hand because FunnyMainActivity, which normally finds the id, does not run in
        // these tests.
        Constants.AppID = "7";
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void listsTheVideosAndATapOpensTheFeedThere() throws Exception {
        FunnyDashBoard activity = Robolectric.buildActivity(FunnyDashBoard.class).setup().get();
        // A holder for the third row means the fetch ended and the list was laid out.
        Backend.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(2) != null);

        View row = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("26 January Day Laughs", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Status", ((TextView) row.findViewById(R.id.txtType)).getText().toString());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());

        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap must start the feed with pos 2 and leave the global list filled, since the feed
        // reads its video from Global_Class.Array_List at that index.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunnyDisplayFullScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pos", 0));
        assertEquals("Cat Facts", Global_Class.Array_List.get(2).getName());
        assertEquals(3, Global_Class.Array_List.size());
    }

    @Test
    public void opensTheUrlFromANotification() {
        String url = Constants.MainUrl + "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunnyDashBoard.class).putExtra("url", url);
        ActivityController<FunnyDashBoard> controller = Robolectric.buildActivity(FunnyDashBoard.class, intent).setup();

        // The custom tab shows up as an ACTION_VIEW intent whose data is the URL.
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());

        // A later notification tap reaches the dashboard on top as a new intent.
        controller.newIntent(intent.putExtra("url", url + "/2"));
        // getNextStartedActivity already took the first intent off the queue, so this reads the
        // one started from onNewIntent.
        assertEquals(Uri.parse(url + "/2"), shadowOf(controller.get()).getNextStartedActivity().getData());
    }
}
