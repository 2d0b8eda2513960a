/*
 * Tests which intent the notification built by CloudMessaging opens for a data message carrying a
 * link extra, an app extra, or neither. push() hands a RemoteMessage straight to a created
 * service, reads the posted notification from the NotificationManager shadow and returns the
 * intent saved in its content PendingIntent. The link and app values must reach MainActivity
 * unchanged, as extras under the same keys.
 */
package br.com.lanvato;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.lanvato.consultaplaca.views.activities.MainActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtevik.commons.push.CloudMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /** Delivers a data message and returns the intent its notification opens. */
    private static Intent push(String key, String value) {
        Bundle data = new Bundle();
        // A null key sends a message with only the notification title and body.
        if (key != null) data.putString(key, value);
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Título");
        data.putString("gcm.n.body", "Texto");
        Robolectric.buildService(CloudMessaging.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup uses id 0 on every call, so each push must be posted under id 0, replacing
        // the previous one, for later calls to read their own notification.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Título", shadowOf(notification).getContentTitle().toString());
        assertEquals(R.drawable.ic_notification_small, notification.getSmallIcon().getResId());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushOpensTheHomeWithItsLinkOrAppOrJustNotifies() {
        Intent link = push("link", "https://noticias.example/1");
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://noticias.example/1", link.getStringExtra("link"));
        Intent app = push("app", "com.example.outro");
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("com.example.outro", app.getStringExtra("app"));
        Intent neither = push(null, null);
        assertEquals(MainActivity.class.getName(), neither.getComponent().getClassName());
        assertNull(neither.getStringExtra("link"));
        assertNull(neither.getStringExtra("app"));
    }
}
