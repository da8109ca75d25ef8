/*
 * Lists game rates. onCreate clears the content column, shows a blocking progress dialog and posts
 * an empty request to the game rates endpoint. GameRateCallback receives the reply together with
 * this activity. showRates then builds the rows into layoutContent, so onCreate must have run
 * first.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.GameRateCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import retrofit2.Call;

import java.util.HashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import api.ApiClient;

public class GameRateActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public LinearLayout layoutContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);


        getSupportActionBar().setTitle("Game Rates");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutContent = (LinearLayout) findViewById(R.id.layoutContent);
        // Start from an empty column so that only rows added by showRates appear.
        layoutContent.removeAllViews();

        progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The dialog is not cancelable, so it stays up until code outside this method dismisses it
        // or the screen is destroyed.
        progressDialog.show();


        ApiClient api = Ff5starApp.getApi();
        HashMap<String, String> params = new HashMap<String, String>();

        Call<JsonObject> call = api.post("api/game_rates",params);
        call.enqueue(new GameRateCallback(GameRateActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismiss a dialog that is still open so it does not outlive the screen's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, finishes the screen and consumes the tap.
        finish();
        return true;
    }


    /**
     * For each category, adds a white name label followed by one inflated row per rate. Every
     * category repeats the full rates array, so 2 categories and 3 rates give 2 labels and 6 rows.
     * Each category needs a "name" field, and each rate needs a "name" and a numeric "win_rate".
     */
    public final void showRates(JsonArray categories, JsonArray rates) {
        for (int i = 0; i < categories.size(); i++) {
            TextView textView = new TextView(this);
            JsonObject catItem = categories.get(i).getAsJsonObject();
            String name = catItem.get("name").getAsString();

            textView.setText(name);
            textView.setTextColor(this.getResources().getColor(R.color.white));
            layoutContent.addView(textView);

            for (int j = 0; j < rates.size(); j++) {
                JsonObject rateItem = rates.get(j).getAsJsonObject();

                // The row is inflated with a null parent, so the XML root's layout params are
                // dropped and addView gives it default ones.
                View view = getLayoutInflater().inflate(R.layout.game_rate_single_item, null);
                TextView txtGameName = (TextView) view.findViewById(R.id.game_name);
                TextView txtRate = (TextView) view.findViewById(R.id.txtRate);

                txtGameName.setText(rateItem.get("name").getAsString());

                // The shown value is win_rate times 10, printed as a double. For example, a
                // win_rate of 9.5 displays " 10 ka  95.0".
                txtRate.setText(" 10 ka  " + rateItem.get("win_rate").getAsDouble() * 10);

                layoutContent.addView(view);
            }
        }
    }
}
