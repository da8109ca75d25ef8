/*
 * Handles the reply to placing bids from PlayActivity. On status "success" it records the current
 * game code in AppConfig.lastBidType, resets the pending bids and session held in MarketSession,
 * and closes the play screen. Status "error" shows the server's "message" text, and any other
 * status asks the user to try again.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.MarketSession;

import com.zalrano.ff5star.PlayActivity;

import java.util.ArrayList;

import com.google.gson.JsonObject;
import config.AppConfig;

public final class PlayBidCallback implements Callback<JsonObject> {

    public final PlayActivity activity;

    public PlayBidCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("bhhh", "Responce Regisert");
            JsonObject body = response.body();
            String status = body.get("status").getAsString();

            if (status.equals("success")) {
                try {
                    Toast.makeText(this.activity, "Bid Place Successfully", Toast.LENGTH_SHORT).show();
                    // The static fields are touched only on success. On any other reply, MarketSession.bids
                    // and MarketSession.session keep their current values.
                    AppConfig.lastBidType = MarketSession.gameCode;
                    MarketSession.bids = new ArrayList<>();
                    MarketSession.session = "";
                    this.activity.finish();
                } catch (Exception e) {
                    e.toString();
                }

            } else {

                if (status.equals("error")) {
                    // Example: a message of "Closed" shows the toast "Error : Closed".
                    Toast.makeText(this.activity.getApplicationContext(), "Error : " + body.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }

            }

            // This also runs after finish() on success, because finish only schedules the close,
            // so the dialog is dismissed before the activity goes away.
            Dialog progressDialog = this.activity.progressDialog;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
            }
        } else {
            // The HTTP-error branch and onFailure dismiss progressDialog without a null check.
            // They leave MarketSession untouched, so the pending bids remain for another attempt.
            Log.d("bhhh", "Login Fail");
            Toast.makeText(this.activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        Log.d("bhhh", "Responce fail");
        this.activity.progressDialog.dismiss();
    }

}
