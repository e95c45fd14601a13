/*
 * Turns incoming Firebase data messages into system notifications that open the dashboard
 * activity. onMessageReceived reads the title, message, image and url entries, downloads the image
 * with getBitmapfromUrl, and passes everything to the static generateNotification. That method
 * wraps the intent in a PendingIntent, builds a big-picture notification and, on Android O and
 * later, registers a high-importance channel named after the package before posting. The static
 * NOTIFICATION_ID is shared across calls: each message is posted under the id drawn while handling
 * the previous one.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.firebasePushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.activity.FunnyDashBoard;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFireBaseMessagingService.class.getSimpleName();
    String msg, itemId, pageType;
    /**
     * Overwritten with the downloaded image on every received message, so it only ever holds the
     * latest message's picture, or null if the download failed.
     */
    private Bitmap bitmap;

    /**
     * Starts at 5000, so the first message after the process starts is posted under id 5000; later
     * ids come from random.
     */
    public static int NOTIFICATION_ID = 5000;
    public static void generateNotification(Context context, String title, String message,
                                           Intent intent, int notificationId, Bitmap bitmap) {

        // Each call draws the next message's id at random from [0, 5000], so messages in a row
        // seldom share an id and replace each other. The id actually posted is the notificationId
        // argument.
        NOTIFICATION_ID = random(0, 5000);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;
        if (intent != null) {

            // setFlags replaces any flags already on the intent, including the CLEAR_TOP added by
            // the caller. CLEAR_TOP with SINGLE_TOP reuses an existing dashboard at the top of the
            // stack instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            int requestID = (int) System.currentTimeMillis();

            // The cast keeps the low 32 bits of the clock, which may be negative, and the mask
            // keeps only the low 28 bits. That gives a non-negative code from 0 to 268435455 that
            // differs between calls, and FLAG_CANCEL_CURRENT replaces any matching PendingIntent
            // so the new url extra is delivered.
            pendingIntent = PendingIntent.getActivity(context, (requestID & 0xfffffff), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);


        }

        // Concatenating with "" turns a missing message into the text "null", while the title is
        // passed through unchanged.
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.icon_logo)
                .setLargeIcon(bitmap)
                .setTicker("" + title)
                .setContentText("" + message)
                .setAutoCancel(true);

        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

        if (intent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        notificationBuilder.setStyle(new Notification.BigPictureStyle()
                .bigPicture(bitmap)
                .setSummaryText(message));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(Color.parseColor("#000000"));
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The package name serves as the single channel id. Creating the channel again on each
            // call with the same id does not make a second channel.
            String NOTIFICATION_CHANNEL_ID = context.getPackageName();
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            String appname = context.getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, appname, importance);
            notificationChannel.setDescription("Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.parseColor("#000000"));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Built after the channel id is set so the notification is posted to that channel
        Notification notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);

    }
    /**
     * Returns an int from min to max inclusive. For random(0, 5000), the sum lies in [0, 5001), so
     * rounding can yield 5001, for example 5000.7 becomes 5001, and the check below pulls it back
     * to 5000.
     */
    public static int random(int min, int max) {
        int x = Math.round((float) (min + Math.random() * (max - min + 1)));

        if (x > max) {
            x = max;
        }

        if (x < min) {
            x = min;
        }

        return x;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Log data to Logcat
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        FirebaseInstanceId.getInstance().getToken();

        // Missing keys give null values; a null imageUrl ends up as a null bitmap through the
        // exception path in getBitmapfromUrl.
        String page_title = remoteMessage.getData().get("title");
        String page_message = remoteMessage.getData().get("message");
        String imageUrl = remoteMessage.getData().get("image");
        String url = remoteMessage.getData().get("url");

        // A blocking network download. It works here because Firebase calls onMessageReceived on a
        // background thread.
        bitmap = getBitmapfromUrl(imageUrl);

        Intent intent = new Intent(this, FunnyDashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", url);
        // NOTIFICATION_ID is read here before generateNotification draws the next value, so the id
        // posted comes from the earlier call.
        generateNotification(this, page_title, page_message, intent, NOTIFICATION_ID, bitmap);

    }

    /**
     * Always posts under id 0 with request code 0, so each call replaces the previous notification
     * from this method. The url travels under the extra key "AnotherActivity" rather than "url".
     */
    private void sendNotification(String messageTitle, Bitmap bitmap, String messageUrl) {

        Intent intent = new Intent(this, FunnyDashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", messageUrl);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(messageTitle)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Any failure, such as a null or malformed URL, a network error or an HTTP error, is caught
     * and yields null. BitmapFactory also returns null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
