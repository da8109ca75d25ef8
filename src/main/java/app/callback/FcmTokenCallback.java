/*
 * Handles the server's reply to a push-token update and only logs or stores; it shows nothing to
 * the user. A reply with status "success" copies the value returned by PushTokenStore.getToken
 * into default shared preferences under "fcm_token2". Each of the other branches (non-success
 * status, empty body, HTTP error, transport failure) ends in its own debug log line under the
 * "Satta" tag.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalrano.ff5star.HomeActivity;

import com.google.gson.JsonObject;
import common.PushTokenStore;

public final class FcmTokenCallback implements Callback<JsonObject> {

    public final HomeActivity activity;

    public FcmTokenCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        String message;

        if (response.isSuccessful()) {
            JsonObject body = response.body();

            if (body != null) {
                Log.d("Satta", "FCM Token Change");
                String status = body.get("status").getAsString();

                if (status.equals("success")) {
                    Context context = this.activity.getApplicationContext();
                    String token = PushTokenStore.getToken(this.activity.getApplicationContext());
                    SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    sharedPreferencesEditor.putString("fcm_token2", token);
                    // commit() writes synchronously on the calling thread and returns only after
                    // the value is stored, before the success message is logged.
                    sharedPreferencesEditor.commit();
                    message = "fcm updated";
                } else {
                    message = "fcm not updated";
                }
            } else {
                message = "FCM Token Change Failed";
            }
        } else {
            message = "Responce fail";
        }
        Log.d("Satta", message);
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Log.d("Satta", "FCM Token Responce Failed");
    }

}
