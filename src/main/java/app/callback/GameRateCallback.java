/*
 * Handles the reply for game rates by passing three pairs of arrays to GameRateActivity.showRates,
 * under the keys "stm"/"stm_data", "jkm"/"jkm_data" and "mm"/"mm_data". A status other than
 * "success" shows a toast, and a non-2xx reply shows "Error". progressDialog is then dismissed on
 * each path that reaches it.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.GameRateActivity;
import com.google.gson.JsonObject;

public final class GameRateCallback implements Callback<JsonObject> {
    public final GameRateActivity activity;

    /**
     * Called on a network failure. It dismisses without a null check, so progressDialog must
     * already exist when the request fails.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Log.d("Satta", "Responce fail");
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce Regisert");
            JsonObject jsonObject = response.body();
            String asString = jsonObject.get("status").getAsString();
            if (asString.equals("success")) {
                // The pairs are shown in a fixed order. If a key is missing or not an array, the
                // exception stops the sequence, so later pairs are not shown while earlier ones
                // stay.
                try {
                    activity.showRates(
                            jsonObject.get("stm").getAsJsonArray(),
                            jsonObject.get("stm_data").getAsJsonArray()
                    );
                    activity.showRates(
                            jsonObject.get("jkm").getAsJsonArray(),
                            jsonObject.get("jkm_data").getAsJsonArray()
                    );
                    activity.showRates(
                            jsonObject.get("mm").getAsJsonArray(),
                            jsonObject.get("mm_data").getAsJsonArray()
                    );
                } catch (Exception e) {
                    // The exception is dropped, and control moves on to the dialog dismissal.
                    e.toString();
                }
            } else {
                if (asString.equals("error")) {
                    Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            // On the status paths the method returns here unless the dialog exists and is showing.
            Dialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        } else {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        activity.progressDialog.dismiss();
    }

    public GameRateCallback(GameRateActivity activity) {
        this.activity = activity;
    }
}
