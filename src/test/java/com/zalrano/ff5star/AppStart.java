/*
 * Runs a single smoke check of the cold start. It seeds the same preferences that AppTest seeds,
 * follows at most one hand-off from the launcher activity and records what the user would see.
 * Main-looper time moves in fixed steps of 2 s and then 1 s, so the splash delay must fit inside
 * them. collectText walks the view tree depth-first and skips every hidden branch whole.
 */
package com.zalrano.ff5star;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.BackendStub;

/**
 * The app's start, as its host does it (Robolectric plays the phone): the backend stand-in runs on
 * a free local port, the launcher intent from the app's manifest starts the launcher activity, the
 * permission request is answered, the splash delay passes, and the screen then shown is printed
 * with its visible text and saved as target/start-screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Keeps Firebase off the network, as on a device that opted out of auto-init.
        app.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("auto_init", false).commit();
        // The init provider that the app's manifest names starts Firebase, as on a phone.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zalrano.ff5star.firebaseinitprovider");
        // Port 0 asks for any free port; the stored URLs are built from baseUrl afterwards, so
        // they name the port actually used.
        BackendStub backend = BackendStub.start(0);
        // The URLs are written before any activity exists, so the first API client the app builds
        // already points at the BackendStub.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("base_url", backend.baseUrl())
                .putString("qr_url", backend.baseUrl() + "uploads/qr_code/")
                .commit();
        // The launcher class is read from the manifest rather than named here, so the test follows
        // whichever activity the manifest marks as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launched = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Two seconds of looper time lets the launcher run its startup and post its permission
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest request = shadowOf(launched).getLastRequestedPermission();
        // With no request, the start continues without any permission answer.
        if (request != null) {
            // Every requested permission is granted, one entry per name, so two permissions give
            // two PERMISSION_GRANTED entries.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PERMISSION_GRANTED);
            launched.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // One more second covers the splash delay, after which the launcher should have started
        // its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launched).getNextStartedActivity();
        // If nothing was started, the launcher itself is the screen shown; otherwise the started
        // activity is built from its intent and set up.
        Activity screen = next == null ? launched : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A further idle runs the work the new screen posted during setup before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder text = new StringBuilder();
        collectText(screen.getWindow().getDecorView(), text);
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + "\n" + text);

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the @Config qualifiers; NATIVE
        // graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does in a Maven build; FileOutputStream
        // overwrites the picture on every run.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
        backend.stop();
    }

    /**
     * Appends each visible text in tree order, indented two spaces with one per line. An empty
     * EditText contributes its hint instead, and empty texts are skipped.
     */
    private static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() == 0 && view instanceof EditText ? textView.getHint() : textView.getText();
            if (shown != null && shown.length() != 0) {
                text.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
