/*
 * Reads and writes a few string values in the app's default shared preferences; a missing key
 * reads back as an empty string.
 */
package common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The stored push token and the logged-in user, in the default shared preferences.
 */
public final class PushTokenStore {

    private PushTokenStore() {
    }

    // The push token that FirebaseMessagingSer.onNewToken stores.
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_token", "");
    }

    public static String getUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", "");
    }

    // The keys that HomeActivity.logout removes.
    public static void saveUser(Context context, String id, String name, String email, String mobile) {
        // All four keys go into one edit, so they change together; commit writes synchronously and
        // blocks until the write finishes.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("user_id", id)
                .putString("username", name)
                .putString("email", email)
                .putString("mobile", mobile)
                .commit();
    }
}
