/*
 * Fills the how-to-play screen with HTML text from the server and closes its progress dialog. On
 * status "success" the "data" string is parsed with Html.fromHtml in legacy mode and set on
 * contentText. A status of "error", or any other status, shows a short toast instead.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.HowToPlayActivity;

import com.google.gson.JsonObject;

public final class HowToPlayCallback implements Callback<JsonObject> {

    public final HowToPlayActivity activity;

    public HowToPlayCallback(HowToPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce Regisert");
            JsonObject body = response.body();
            String status = body.get("status").getAsString();

            if (status.equals("success")) {
                String content = body.get("data").getAsString();
                // Any exception while parsing or setting the text is caught and dropped, so
                // control still reaches the dialog dismissal below.
                try {
                    this.activity.contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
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
            // This branch and onFailure dismiss progressDialog without a null check, so the
            // activity must have created the dialog before the call was queued.
            Log.d("Satta", "Login Fail");
            Toast.makeText(this.activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Log.d("Satta", "Responce fail");
        this.activity.progressDialog.dismiss();
    }

}
