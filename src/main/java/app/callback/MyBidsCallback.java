/*
 * Turns the server's bids summary into the list shown on MyBidsActivity. The reply may set the
 * shared AppConfig contact and WhatsApp numbers. It yields BidItem rows in a fixed order:
 * "starline" and "starline2" (both typed "starline"), then "jackpot", then each entry of "markets"
 * typed "main" with its open and close times and play flags. The finished list is bound to
 * bidsList through a BidListAdapter, and the progress dialog is closed on both success and
 * failure.
 */
package app.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.ff5star.MyBidsActivity;

import java.util.ArrayList;

import adapters.BidListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import config.AppConfig;
import model.BidItem;

public final class MyBidsCallback implements Callback<JsonObject> {

    public final MyBidsActivity activity;

    public MyBidsCallback(MyBidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonObject body = response.body();
            Log.d("Satta", "Responce:success");
            // The list is replaced before the status is checked. A non-success status therefore
            // leaves activity.bids empty, while the adapter already on bidsList, if any, is not
            // replaced.
            this.activity.bids = new ArrayList<>();
            String statusDescription = body.get("status").getAsString();

            if (statusDescription.equals("success")) {
                BidItem bidItem;

                if (!(body.get("contact") instanceof JsonNull)) {
                    AppConfig.contactNumber = body.get("contact").getAsString();
                }

                if (!(body.get("whatsapp") instanceof JsonNull)) {
                    AppConfig.whatsappNumber = body.get("whatsapp").getAsString();
                }

                // Each optional section is skipped only when its value is JSON null. Example:
                // starline set, starline2 null, jackpot set and three markets gives five rows:
                // starline, jackpot, then the three markets in array order.
                if (!(body.get("starline") instanceof JsonNull)) {
                    JsonObject camelData = body.get("starline").getAsJsonObject();

                    bidItem = new BidItem();
                    bidItem.id = camelData.get("id").getAsString();
                    bidItem.name = camelData.get("name").getAsString();
                    bidItem.type = "starline";

                    this.activity.bids.add(bidItem);
                }

                if (!(body.get("starline2") instanceof JsonNull)) {
                    JsonObject camelData2 = body.get("starline2").getAsJsonObject();

                    bidItem = new BidItem();
                    bidItem.id = camelData2.get("id").getAsString();
                    bidItem.name = camelData2.get("name").getAsString();
                    bidItem.type = "starline";

                    this.activity.bids.add(bidItem);
                }

                if (!(body.get("jackpot") instanceof JsonNull)) {
                    JsonObject jackpotData = body.get("jackpot").getAsJsonObject();

                    bidItem = new BidItem();
                    bidItem.id = jackpotData.get("id").getAsString();
                    bidItem.name = jackpotData.get("name").getAsString();
                    bidItem.type = "jackpot";

                    this.activity.bids.add(bidItem);
                }

                if (!(body.get("markets") instanceof JsonNull)) {
                    JsonArray marketsArray = body.get("markets").getAsJsonArray();

                    for (int i = 0; i < marketsArray.size(); i++) {
                        JsonObject marketData = marketsArray.get(i).getAsJsonObject();

                        bidItem = new BidItem();
                        bidItem.id = marketData.get("id").getAsString();
                        bidItem.name = marketData.get("name").getAsString();
                        bidItem.type = "main";

                        // the market status is read but not used
                        marketData.get("status").getAsInt();
                        // Only market rows get the open and close flags and times. The starline
                        // and jackpot rows leave these fields as the BidItem constructor set them.
                        bidItem.canPlayOpen = marketData.get("can_play_open").getAsBoolean();
                        bidItem.openTime = marketData.get("open_time").getAsString();
                        bidItem.canPlayClose = marketData.get("can_play_close").getAsBoolean();
                        bidItem.closeTime = marketData.get("close_time").getAsString();

                        this.activity.bids.add(bidItem);
                    }
                }

                // The adapter gets the activity and a third argument of 1, where ResultsCallback
                // passes 0 to the same adapter.
                this.activity.bidsList.setAdapter(new BidListAdapter(
                        this.activity.bids,
                        this.activity,
                        1
                ));
            } else {
                Log.d("Satta", "onFailure");
            }
        }

        // This also runs for an HTTP error, which closes the dialog without any toast, unlike
        // onFailure.
        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        // A transport failure leaves activity.bids and the adapter as they were and only tells the
        // user to try again.
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + throwable.getMessage());

        if (this.activity.progressDialog != null) {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

    }

}
