package app.elrorex.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import app.elrorex.android.AppDriver;
import app.elrorex.android.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

/** Push messages (issue 5 job 9): each received message is posted on the app's channel; one without a notification payload is not. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Before
    public void servers() {
        AppDriver.startServers();
        StubServer.reset();
    }

    // ------------------------------------------------------------------ push (job 9)

    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        if (title != null) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", title);
            data.putString("gcm.n.body", body);
        }
        data.putString("order", "42");
        return new RemoteMessage(data);
    }

    @Test
    public void eachPushMessagePostsItsOwnNotificationOnTheChannel() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Summer sale", "20% off all mugs today"));
        AppDriver.await(v -> false, 50);
        service.onMessageReceived(message("Order shipped", "Your order is on its way"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertTrue(nm.getNotificationChannel("my_channel_01") != null);
        for (Notification n : shadowOf(nm).getAllNotifications()) assertEquals("my_channel_01", n.getChannelId());
    }

    @Test
    public void aDataOnlyPushMessagePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message(null, null));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
