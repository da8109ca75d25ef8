/*
 * Completes a sign-up for RegisterActivity. A non-null body with status "success" saves the new
 * user's id, name and mobile through PushTokenStore.saveUser with an empty email, and stores
 * "api_token" in default shared preferences. It then clears Ff5starApp.retrofit and replaces the
 * sign-up screen with HomeActivity. Any other status shows the server's "message", and an HTTP
 * error or empty body goes to onFailure.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.RegisterActivity;
import com.zalrano.ff5star.helpers.Ff5starApp;

import com.google.gson.JsonObject;
import common.PushTokenStore;

public final class RegisterCallback implements Callback<JsonObject> {

    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            JsonObject body = response.body();

            if (body != null) {
                Log.d("Satta", "Responce");
                String status = body.get("status").getAsString();

                if (status.equals("success")) {
                    JsonObject user = body.get("data").getAsJsonObject();
                    try {
                        // Unlike the login path, the email is always passed as an empty string
                        // here, whatever the reply contains.
                        PushTokenStore.saveUser(
                            this.activity,
                                user.get("id").getAsString(),
                                user.get("name").getAsString(),
                                "",
                                user.get("mobile").getAsString()
                        );

                        Context context = this.activity.getApplicationContext();
                        String apiToken = user.get("api_token").getAsString();

                        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        sharedPreferencesEditor.putString("api_token", apiToken);
                        // commit() stores the token synchronously before the shared
                        // Ff5starApp.retrofit field is cleared and the home screen starts.
                        sharedPreferencesEditor.commit();

                        Toast.makeText(this.activity, "Register Successfully", Toast.LENGTH_SHORT).show();
                        Ff5starApp.retrofit = null;
                        RegisterActivity registerActivity = this.activity;
                        registerActivity.startActivity(new Intent(registerActivity.getApplicationContext(), HomeActivity.class));
                        // finish() takes the sign-up screen off the back stack. It only schedules
                        // the close, so the dialog check below still runs.
                        this.activity.finish();
                    } catch (Exception e) {
                        e.toString();
                    }

                } else {
                    Log.d("Satta", "Responce:eror");
                    Toast.makeText(this.activity.getApplicationContext(), "" + body.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                }

                if (this.activity.progressDialog != null) {
                    if (this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                }
                return;
            }
        }
        // Example: a 404 reply, or a 200 with no body, reaches onFailure with "HTTP 404" or "HTTP
        // 200" as the message.
        onFailure(call, new Exception("HTTP " + response.code()));

    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + throwable.getMessage());

        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

    }

}
