/*
 * Handles the reply to a profile save from ProfileActivity. A non-null body with status "success"
 * shows a confirmation and closes the screen, and any other status shows the server's "message"
 * text. An HTTP error or an empty body is passed on to onFailure, so those cases share its
 * try-again toast and dialog handling.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.ProfileActivity;

import com.google.gson.JsonObject;

public final class ProfileUpdateCallback implements Callback<JsonObject> {

    public final ProfileActivity activity;

    public ProfileUpdateCallback(ProfileActivity activity) {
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
                    Toast.makeText(this.activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                } else {
                    Log.d("Satta", "Responce:eror");
                    Toast.makeText(this.activity.getApplicationContext(), "" + body.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                }

                if (this.activity.progressDialog != null) {
                    if (this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                }
                // Returning here limits the onFailure call below to the HTTP-error and empty-body
                // cases.
                return;
            }
        }
        // Example: a 500 reply logs "onFailureHTTP 500", since onFailure appends the message to
        // its log text without a space.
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
