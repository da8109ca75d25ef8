/*
 * Calls FirebaseMessagingSer directly, as Firebase would, with data messages and a new token. It
 * then inspects the notification posted under id 0, or the token stored in default preferences.
 * The message type decides both the text and which screen the notification's PendingIntent opens.
 * The POST_NOTIFICATIONS grant decides whether anything is posted at all. FirebaseApp instances
 * are cleared after each test so the next one starts fresh.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.zalrano.ff5star.services.FirebaseMessagingSer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: Firebase's calls into the manifest's FirebaseMessagingSer.
 */
public class PushMessagingTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly created
     * service.
     */
    private final FirebaseMessagingSer service = Robolectric.buildService(FirebaseMessagingSer.class).create().get();

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Delivers a data message and returns the notification posted with id 0, or null. */
    private Notification receive(String type, String body) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("body", body);
        service.onMessageReceived(new RemoteMessage(data));
        // Every type is read back from notification id 0, so each call sees whatever the latest
        // message posted there.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private static void assertPosted(Notification n, String text, Class<?> opens) {
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow exposes the saved intent behind the PendingIntent, so the target activity can
        // be compared without sending it.
        assertEquals(opens.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void resultMessagesPostTheResultAndOpenHome() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With m_type m the text is the name followed by the result. With s, Bazi and rec_no come
        // between them, which gives Kalyan Bazi 2 - 123-6.
        String result = "{\"content\":{\"name\":\"Kalyan\",\"m_type\":\"%s\",\"result\":\"123-6\",\"rec_no\":\"2\"}}";
        assertPosted(receive("result", String.format(result, "m")), "Kalyan 123-6", HomeActivity.class);
        assertPosted(receive("result", String.format(result, "s")), "Kalyan Bazi 2 - 123-6", HomeActivity.class);
    }

    @Test
    public void notificationMessagesOpenNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertPosted(receive("notification", "{\"content\":\"Market opens at 10\"}"),
                "Market opens at 10", NotificationsActivity.class);
        // Any other type, or no type at all, still posts the content but opens HomeActivity; only
        // the notification type opens NotificationsActivity.
        assertPosted(receive("offer", "{\"content\":\"Bonus today\"}"), "Bonus today", HomeActivity.class);
        assertPosted(receive(null, "{\"content\":\"No type\"}"), "No type", HomeActivity.class);
    }

    @Test
    public void withoutPermissionNothingIsPosted() {
        // No permission is granted here, so the service must post nothing.
        receive("notification", "{\"content\":\"Market opens at 10\"}");
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStored() {
        // AppTest starts FirebaseApp as the manifest's init provider does, so subscribing to "all" works
        service.onNewToken("token-1");
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(app).getString("fcm_token", null));
    }
}
