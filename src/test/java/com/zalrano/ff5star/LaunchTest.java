/*
 * Checks where the splash screen sends the user. launch() runs the splash through two seconds of
 * startup, grants its permission request and reads the one activity it started. Only a stored
 * user_id changes where it goes.
 */
package com.zalrano.ff5star;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class LaunchTest extends AppTest {

    /** Launches the splash screen, answers its permission request and returns where it went. */
    private String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request must name exactly these two permissions, in this order.
        assertArrayEquals(new String[]{Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS},
                request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // After the grants, 100 ms of looper time must be enough for the splash to start its next
        // screen and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void storedUserOpensHome() {
        // A bare user_id, with no token and no registered user behind it, is enough for the splash
        // to choose Home.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("user_id", "7").commit();
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
