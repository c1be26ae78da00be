/*
 * Robolectric tests that hand RemoteMessage objects straight to PushService and read its output
 * from the shadow NotificationManager. Topic and token checks go through the FirebaseMessaging and
 * FirebaseInstanceId stubs, which keep their state in memory.
 */
package uk.co.drasavan.nid.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.TestSupport;
import uk.co.drasavan.nid.managers.AppManager;
import uk.co.drasavan.nid.managers.ConfigManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages handed to PushService as the messaging host would, topics, token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own service.
     */
    private final PushService service = Robolectric.setupService(PushService.class);
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Sends a data-only message with one key. It returns the notification posted with id 0, or
     * null if nothing was posted, which the link test relies on.
     */
    private Notification push(String key, String value) {
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap(key, value), null));
        return shadowOf(notifications).getNotification(0);
    }

    @Test
    public void notificationIsPostedOnTheDefaultChannel() {
        // A message with a notification part and no data.
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("عنوان", "نص الرسالة")));
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("عنوان", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("نص الرسالة", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void pointsAreGivenAndReset() {
        // Expected volumes: "5" gives 8, then a non-numeric "x" still adds one (9), then
        // defaultPoint "0" gives 3, not 0. A data-only message carries no title, so app_name is
        // expected as the title.
        Notification gift = push("giftPoint", "5");
        assertEquals(8, ConfigManager.appDefault().getVolume());
        assertEquals(service.getString(R.string.app_name), gift.extras.getString(Notification.EXTRA_TITLE));
        push("giftPoint", "x");
        assertEquals(9, ConfigManager.appDefault().getVolume());
        push("defaultPoint", "0");
        assertEquals(3, ConfigManager.appDefault().getVolume());
    }

    @Test
    public void linkOpensAndImageShowsAsBigPicture() {
        // A link is expected to open an ACTION_VIEW activity and post no notification, hence null.
        assertNull(push("link", "https://example.org/news"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());

        // The server must be running before baseUrl() is used. GetChap answers with a PNG, which
        // is expected to end up as the notification's big picture.
        TestSupport.startServer();
        Notification image = push("image", TestSupport.server.baseUrl() + "GetChap");
        assertNotNull(image.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void topicsAndToken() {
        AppManager.pushNotification(true, "news");
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("news"));
        AppManager.pushNotification(false, "news");
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("news"));

        // The stub makes the token once, so a refresh must leave getToken() unchanged.
        String token = TokenService.getToken();
        assertFalse(token.isEmpty());
        Robolectric.setupService(TokenService.class).onTokenRefresh();
        assertEquals(token, TokenService.getToken());
    }
}
