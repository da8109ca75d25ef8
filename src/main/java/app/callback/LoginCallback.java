/*
 * Completes a login request for LoginActivity. On status "success" the user's id, name, email and
 * mobile go to PushTokenStore.saveUser, and "api_token" is written to default shared preferences.
 * The shared Ff5starApp.retrofit field is then cleared, and HomeActivity replaces the login
 * screen. Status "error" is shown as an invalid mobile-or-password toast, and any other status
 * asks the user to try again. The progress dialog is dismissed on every path that returns
 * normally.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.LoginActivity;
import com.zalrano.ff5star.helpers.Ff5starApp;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import common.PushTokenStore;

public final class LoginCallback implements Callback<JsonObject> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("KSH", "Responce Regisert");
            JsonObject body = response.body();
            String status = body.get("status").getAsString();

            if (status.equals("success")) {
                JsonObject data = body.get("data").getAsJsonObject();
                try {
                    String userId = data.get("id").getAsString();
                    String name = data.get("name").getAsString();
                    LoginActivity loginActivity = this.activity;

                    // A JSON null email is stored as an empty string, so {"email": null} saves ""
                    // as the email. Mobile has no such check and must be present in "data".
                    PushTokenStore.saveUser(
                        loginActivity,
                        userId,
                        name,
                            data.get("email") instanceof JsonNull ? "" : data.get("email").getAsString(),
                        data.get("mobile").getAsString()
                    );

                    Context context = this.activity.getApplicationContext();
                    String apiToken = data.get("api_token").getAsString();

                    SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    sharedPreferencesEditor.putString("api_token", apiToken);
                    // The token is committed synchronously, so it is already in preferences before
                    // the shared client field is reset and HomeActivity launches.
                    sharedPreferencesEditor.commit();

                    Toast.makeText(this.activity, "Login Successfully", Toast.LENGTH_SHORT).show();
                    Ff5starApp.retrofit = null;
                    LoginActivity loginActivity2 = this.activity;
                    loginActivity2.startActivity(new Intent(loginActivity2.getApplicationContext(), HomeActivity.class));
                    // finish() removes the login screen, so Back from the home screen does not
                    // return to it. It only schedules the close, so the dialog dismissal below
                    // still runs.
                    this.activity.finish();
                } catch (Exception e) {
                    e.toString();
                }

            } else if (status.equals("error")) {
                Toast.makeText(this.activity.getApplicationContext(), "Invalid mobile or password !!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
            }

            Dialog progressDialog = this.activity.progressDialog;

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
            }
        } else {
            Log.d("KSH", "Login Fail");
            Toast.makeText(this.activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Log.d("KSH", "Responce fail");
        this.activity.progressDialog.dismiss();
    }

}
