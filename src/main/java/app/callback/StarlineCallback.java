/*
 * Parses the reply for a starline game into StarlineBidItem rows for StarlineActivity. When
 * "starline" is present, it builds one row per entry of its "draws" array, reads
 * "no_of_rec_daily", and sets the game name. When "user" is present, it copies the user's points
 * into AppConfig.points. It then sets a new StarlineBidAdapter on starlineList and, after a reply
 * or a failure, dismisses progressDialog if it exists and is showing.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;
import com.zalrano.ff5star.StarlineActivity;
import java.util.ArrayList;
import java.util.Calendar;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import adapter.StarlineBidAdapter;
import androidx.activity.MarketSession;
import model.StarlineBidItem;
import config.AppConfig;

public final class StarlineCallback implements Callback<JsonObject> {
    public final StarlineActivity activity;

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonObject jsonObject = response.body();
            Log.d("Satta", "Responce:success");
            // bids is reset on every 2xx reply before the status is checked. If the status is not
            // "success", the list view keeps its previous adapter while this list stays empty.
            activity.bids = new ArrayList<>();
            if (jsonObject.get("status").getAsString().equals("success")) {
                // Stays 0 when "starline" is a JsonNull, and is still passed to the adapter.
                int noRec = 0;
                if (!(jsonObject.get("starline") instanceof JsonNull)) {
                    JsonObject starline = jsonObject.get("starline").getAsJsonObject();
                    JsonArray jsonArray2 = starline.get("draws").getAsJsonArray();
                    noRec = starline.get("no_of_rec_daily").getAsInt();
                    Calendar.getInstance().getTime();
                    for (int i2 = 0; i2 < jsonArray2.size(); i2++) {
                        JsonObject jsonObject2 = jsonArray2.get(i2).getAsJsonObject();
                        StarlineBidItem bidItem = new StarlineBidItem();
                        // Every row carries the same game id, taken from the "starline" object and
                        // not from the draw.
                        bidItem.gameId = starline.get("id").getAsString();
                        // Titles are numbered from 1 in draw order; for example, the third draw
                        // becomes "Bazi 3".
                        bidItem.title = "Bazi " + (i2 + 1);
                        bidItem.canPlay = jsonObject2.get("can_play").getAsBoolean();
                        // closed is set false for every row here; whether a row can be played
                        // comes from "can_play".
                        bidItem.closed = false;
                        // For a start of "10:00" and an end of "11:00", the range reads
                        // "10:00-11:00".
                        bidItem.timeRange = jsonObject2.get("start_time").getAsString() + "-" + jsonObject2.get("end_time").getAsString();
                        bidItem.recordNo = jsonObject2.get("rec_no").getAsString();
                        activity.bids.add(bidItem);
                    }

                    String name = starline.get("name").getAsString();
                    // The name is also stored in a static field of MarketSession, not only shown on screen.
                    MarketSession.displayName = name;
                    activity.gameNameView.setText(name);
                }

                // Points update only when "user" is not a JsonNull; otherwise AppConfig.points keeps
                // its last value.
                if (!(jsonObject.get("user") instanceof JsonNull)) {
                    AppConfig.points = jsonObject.get("user").getAsJsonObject().get("points").getAsInt();
                }

                // noRec reaches the adapter as a string; for example, 12 becomes "12".
                StarlineBidAdapter bidAdapter = new StarlineBidAdapter(activity.bids, activity, "" + noRec);
                activity.starlineList.setAdapter(bidAdapter);
            } else {
                Log.d("Satta", "onFailure");
            }
        }
        Dialog dialog2 = activity.progressDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public StarlineCallback(StarlineActivity activity) {
        this.activity = activity;
    }
}
