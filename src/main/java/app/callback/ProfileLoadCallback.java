/*
 * Loads the signed-in user's profile into ProfileActivity's form. On status "success" the name and
 * mobile fields are filled from "data", and the email field only when the email is not JSON null.
 * A status of "error", or any other status, shows a toast. The progress dialog is then closed,
 * with a null check on the normal path and without one on the HTTP-error and failure paths.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.ProfileActivity;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class ProfileLoadCallback implements Callback<JsonObject> {

    public final ProfileActivity activity;

    public ProfileLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce Regisert");
            JsonObject body = response.body();
            String status = body.get("status").getAsString();

            if (status.equals("success")) {
                JsonObject data = body.get("data").getAsJsonObject();
                // If mobile cannot be read, the exception is dropped and the name already set
                // stays filled. The dialog is still dismissed below.
                try {
                    this.activity.nameInput.setText(data.get("name").getAsString());
                    this.activity.numberInput.setText(data.get("mobile").getAsString());

                    // With a null email, the email field keeps whatever text it already had.
                    if (!(data.get("email") instanceof JsonNull)) {
                        this.activity.emailInput.setText(data.get("email").getAsString());
                    }

                } catch (Exception e) {
                    e.toString();
                }

            } else if (status.equals("error")) {
                Toast.makeText(this.activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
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
            Log.d("Satta", "Login Fail");
            Toast.makeText(this.activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Log.d("Satta", "Responce fail");
        this.activity.progressDialog.dismiss();
    }

}
