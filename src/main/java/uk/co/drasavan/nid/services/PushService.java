/*
 * Turns Firebase messages into actions. The title and body come from the notification payload, or
 * else from the data keys title and body, with the app name as the fallback. The data keys then
 * pick one action. defaultPoint sets ConfigManager's volume value and giftPoint adds to it. advert
 * and image show a notification with a picture loaded from a URL. link opens that URL. Anything
 * else shows a text notification.
 */
package uk.co.drasavan.nid.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.activities.MainActivity;
import uk.co.drasavan.nid.managers.ConfigManager;
import uk.co.drasavan.nid.networking.NetworkManager;

public class PushService extends FirebaseMessagingService {

    private static String MESSAGE_TITLE = "title";
    private static String MESSAGE_BODY = "body";
    private static String POINT_DEFAULT = "defaultPoint";
    private static String POINT_GIFT = "giftPoint";
    private static String ADVERT = "advert";
    private static String LINK = "link";
    private static String IMAGE = "image";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        String message;
        // When a notification payload is present, its title and body are used even if null, and
        // the data keys title and body are ignored.
        if (remoteMessage.getNotification() == null) {
            if(remoteMessage.getData().containsKey(MESSAGE_TITLE))
                title = remoteMessage.getData().get(MESSAGE_TITLE);
            else
                title = getString(R.string.app_name);
            if(remoteMessage.getData().containsKey(MESSAGE_BODY))
                message = remoteMessage.getData().get(MESSAGE_BODY);
            else
                message = getString(R.string.app_name);
        } else {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }

        presentNotification(remoteMessage.getData(),title, message);
    }

    private void presentNotification(Map<String, String> data, String defaultTitle, String defaultMessage) {
        // Only the first key in this order acts. For example, a message with both giftPoint and
        // link adds points and notifies but never opens the link. defaultPoint shows nothing.
        if (data.size() > 0) {
            if (data.containsKey(POINT_DEFAULT)) {
                resetGift(data.get(POINT_DEFAULT));
            } else if (data.containsKey(POINT_GIFT)) {
                presentGift(data.get(POINT_GIFT));
                generateNotification(defaultTitle, defaultMessage, false);
            } else if (data.containsKey(ADVERT)) {
                generateNotification(defaultTitle, data.get(ADVERT), true);
            } else if (data.containsKey(LINK)) {
                // The intent is started from the service, which has no task, hence NEW_TASK; no
                // notification is shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(LINK))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (data.containsKey(IMAGE)) {
                generateNotification(defaultTitle, data.get(IMAGE), true);
            } else {
                generateNotification(defaultTitle, defaultMessage, false);
            }
        } else {
            generateNotification(defaultTitle, defaultMessage, false);
        }
    }

    private void generateNotification(String title, String message, boolean imageContent) {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens MainActivity, clearing any activities above it, and the
        // pending intent can be used once.
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(pi);
        // For image content the message is the image URL
        if(imageContent) {
            // This blocks while the image downloads. If the download fails, the notification has
            // no text, because content text is set only in the else branch.
            Bitmap image = NetworkManager.getBitmap(message);
            if (image != null)
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        } else
            builder.setContentText(message);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each notification replaces the one before it.
        manager.notify(0, builder.build());
    }

    private void presentGift(String val) {
        // A missing or non-numeric value adds 1, so "abc" or null adds 1 and "5" adds 5.
        int number = 1;
        try {
            number = Integer.valueOf(val);
        } catch (Exception ignored) {
        }

        int points = ConfigManager.appDefault().getVolume() + number;
        ConfigManager.appDefault().setVolume(points);
    }

    private void resetGift(String val) {
        // A missing or non-numeric value resets the stored volume to 0.
        int number = 0;
        try {
            number = Integer.valueOf(val);
        } catch (Exception ignored) {
        }

        ConfigManager.appDefault().setVolume(number);
    }
}
