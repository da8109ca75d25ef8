/*
 * Base class for the screen tests. Before each test it starts Firebase and a new BackendStub and
 * drops Ff5starApp.retrofit, so the next getApi call builds a client for the new base_url. Every
 * helper that changes base_url or the stored login clears the client in the same way. The waiting
 * helpers pump the main looper while other threads, OkHttp and the BackendStub, produce the
 * answers, which is why they poll with short sleeps instead of idling once.
 */
package com.zalrano.ff5star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;


import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrano.ff5star.helpers.Ff5starApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.BackendStub;

/**
 * Runs the app against the backend stand-in on a free local port, with base_url and qr_url
 * pointed at it, and Firebase started as the app's manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started before each test and stopped after it.
     */
    protected BackendStub backend;

    @Before
    public void startBackend() {
        // On a phone the init provider from the app's manifest starts Firebase; Robolectric runs no providers.
        FirebaseApp.clearInstancesForTest();
        // Keeps Firebase off the network, as on a device that opted out of auto-init.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.messaging", 0).edit()
                .putBoolean("auto_init", false).commit();
        // Firebase's instances were cleared just above, so the provider can create the default app
        // again for each test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zalrano.ff5star.firebaseinitprovider");
        // Port 0 gives each test its own free port.
        backend = BackendStub.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", backend.baseUrl())
                .putString("qr_url", backend.baseUrl() + "uploads/qr_code/")
                .commit();
        // Drops the cached Retrofit client, which would otherwise still point at the previous
        // test's backend.
        Ff5starApp.retrofit = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Registers a user at the stand-in and stores the login as LoginCallback does. */
    protected JsonObject signIn(String mobile, String password) throws Exception {
        // Registers with a fixed name, which is why screens later show Test User.
        FormBody form = new FormBody.Builder().add("name", "Test User").add("mobile", mobile).add("pwd", password).build();
        Request request = new Request.Builder().url(backend.baseUrl() + "api/registeruser").post(form).build();
        JsonObject user;
        // A plain OkHttp client rather than the app's, so sign-in needs no Retrofit and sends no
        // stored token.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The user object sits under data in the reply; its id, name and api_token are read
            // below.
            user = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", user.get("id").getAsString())
                .putString("username", user.get("name").getAsString())
                .putString("mobile", mobile)
                .putString("api_token", user.get("api_token").getAsString())
                .commit();
        // Cleared so the next client is built from the preferences just written.
        Ff5starApp.retrofit = null;
        return user;
    }

    /** Points the app at a path where the stand-in answers every request with HTTP 404. */
    protected void answerNotFound() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", backend.baseUrl() + "gone/").commit();
        Ff5starApp.retrofit = null;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses real time, not looper time, because the answers come from other
        // threads.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each idle runs the callbacks that background threads have posted to the main thread
            // since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives network threads time to deliver before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() {
        // A second call needs ShadowToast.reset first; otherwise an earlier toast satisfies the
        // wait at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent awaitStarted(Activity activity) {
        // peek leaves the intent queued so that getNextStartedActivity can take it, so each call
        // uses up exactly one started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
