/*
 * Shows a user's bids for one game. The game id and a bid type arrive as intent extras; the bid
 * type becomes a path suffix and the id a form field. loadBids posts to api/mybids/ plus that
 * suffix with gtype and id, turns each element of the response's data array into a Bid and sets
 * them on the list through a BidAdapter. The radio group changes gameType and calls loadBids
 * again, so every selection sends a fresh request behind its own progress dialog.
 */
package com.zalrano.ff5star;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.BidAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import model.Bid;

public class DisplayBidsActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public RecyclerView bidList;
    /**
     * Defaults apply when no extras arrive; the first request then goes only after a radio change,
     * to api/mybids/ with an empty id.
     */
    public String bidType = "";
    public String gameId = "";
    /**
     * Game category sent as gtype: single 1, jodi 2, patti 3; starts as single.
     */
    public String gameType = "1";
    public RadioGroup gameTypeGroup;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_display_bids);
        getSupportActionBar().setTitle("Bid Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.gameTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        this.bidList = (RecyclerView) findViewById(R.id.chat_list_view);
        getApplicationContext();
        this.bidList.setLayoutManager(new LinearLayoutManager(this));
        // Bids load on open only when the intent has extras; a missing type key yields null, which
        // the path concatenation turns into api/mybids/null.
        if (getIntent().getExtras() != null) {
            this.bidType = getIntent().getExtras().getString("type");
            this.gameId = getIntent().getExtras().getString("id");
            loadBids();
        }
        this.gameTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                String str;
                DisplayBidsActivity displayBidsActivity = DisplayBidsActivity.this;
                // An unmatched id, such as -1 after clearing, leaves gameType unchanged but still
                // falls through to the reload.
                if (i != R.id.jodi) {
                    if (i != R.id.patti) {
                        if (i == R.id.single) {
                            str = "1";
                            displayBidsActivity.gameType = str;
                        }
                    } else {
                        str = "3";
                        displayBidsActivity.gameType = str;
                    }
                } else {
                    str = "2";
                    displayBidsActivity.gameType = str;
                }
                int i2 = DisplayBidsActivity.DEFAULT_CODE;
                displayBidsActivity.loadBids();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        finish();
        return true;
    }

    public final void loadBids() {
        // Each call replaces the dialog in the field; the response handlers dismiss whichever
        // dialog the field holds when they run.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        Log.d("Satta", "In place Method");
        HashMap<String, String> data = new HashMap<>();
        data.put("gtype", this.gameType);
        data.put("id", this.gameId);
        Ff5starApp.getApi().post("api/mybids/" + this.bidType, data).enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-success status codes skip parsing and leave the current adapter in place;
                // the dialog is dismissed either way.
                if (response.isSuccessful()) {
                    Log.d("Satta", "Responce");
                    JsonObject body = response.body();
                    ArrayList arrayList = new ArrayList();
                    Log.d("Satta", "Responce:success");
                    JsonArray items = body.get("data").getAsJsonArray();
                    for (int i = 0; i < items.size(); i++) {
                        // Each element must be an object with number, created_at, points and
                        // win_points; id is read but its value is discarded.
                        JsonObject item = items.get(i).getAsJsonObject();
                        Bid bid = new Bid();
                        item.get("id").getAsString();
                        bid.number = item.get("number").getAsString();
                        bid.createdAt = item.get("created_at").getAsString();
                        bid.points = item.get("points").getAsString();
                        bid.winPoints = item.get("win_points").getAsString();
                        arrayList.add(bid);
                    }
                    // A new adapter is built for every response rather than updating the old one,
                    // so switching game type fully replaces the shown list.
                    BidAdapter bidAdapter = new BidAdapter(arrayList);
                    DisplayBidsActivity.this.bidList.setAdapter(bidAdapter);
                }
                ProgressDialog progressDialog2 = DisplayBidsActivity.this.progressDialog;
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    DisplayBidsActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public final void onFailure(Call<JsonObject> call, Throwable th) {
                // Network or conversion failures show a short retry toast and log the message
                // before dismissing the dialog.
                Toast.makeText(DisplayBidsActivity.this.getApplicationContext(), "Try again", 0).show();
                Log.d("Satta", "onFailure" + th.getMessage());
                ProgressDialog progressDialog2 = DisplayBidsActivity.this.progressDialog;
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    DisplayBidsActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
