/*
 * Tests for the push message service, which turns each data message into a notification. setUp
 * starts Backend, creates FirebaseInitProvider so FirebaseApp exists, and then creates the
 * service. deliver adds the title and message fields, calls onMessageReceived directly and
 * requires exactly one notification to be posted. The tests check that the optional "image"
 * becomes the large icon, that the tap intent opens FunnyDashBoard with the "url" extra, and that
 * back-to-back messages do not replace each other.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.firebasePushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.Backend;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.activity.FunnyDashBoard;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {
    private MyFireBaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The system creates the app's content providers as the process starts; that starts FirebaseApp.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.app.funny.video.status.comedy.funfacts.funnyvideo.firebaseinitprovider");
        service = Robolectric.setupService(MyFireBaseMessagingService.class);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * The caller's builder supplies sender and extra fields, and title and message are added here.
     * No waiting follows the call, so onMessageReceived must post the notification, image
     * included, before it returns.
     */
    private Notification deliver(RemoteMessage.Builder message) {
        service.onMessageReceived(message.addData("title", "New video").addData("message", "A funny one").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is required: a second post from one message would fail here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messagePostsANotificationThatOpensTheDashboardWithItsUrl() {
        String url = Constants.MainUrl + "news";
        Notification notification = deliver(new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("url", url).addData("image", Constants.MainUrl + "img/notify.png"));

        assertEquals("New video", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A funny one", notification.extras.getString(Notification.EXTRA_TEXT));
        // The icon can only come from the "image" URL on Backend. The test without an image
        // expects null instead.
        assertNotNull(notification.getLargeIcon());
        // The shadow PendingIntent returns the Intent it wraps, so its target and extras can be
        // checked.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FunnyDashBoard.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void messageWithoutImagePostsWithoutOne() {
        Notification notification = deliver(new RemoteMessage.Builder("sender@gcm.googleapis.com"));
        assertEquals("New video", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void messagesInARowKeepTheirOwnNotifications() {
        // Each message has only a title and no "message" field.
        for (int i = 0; i < 30; i++) {
            service.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").addData("title", "Video " + i).build());
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A shared notification id would make each post replace the last and leave a count of 1.
        // The check requires more than 25 of the 30 posts to remain.
        assertTrue(shadowOf(manager).getAllNotifications().size() > 25);
    }
}
