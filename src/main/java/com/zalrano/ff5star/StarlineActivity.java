/*
 * Shows a vertical list of today's starline games for the market stored in MarketSession. It posts
 * the market's type and id to api/getstarlinefortoday and passes the reply to StarlineCallback
 * along with this activity. A non-cancelable progress dialog is shown for the request and
 * dismissed in onDestroy if it is still showing. gameNameView is looked up but not written in this
 * class. Going back calls setResult with RESULT_OK before finishing.
 */
package com.zalrano.ff5star;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.StarlineCallback;
import model.StarlineBidItem;

public class StarlineActivity extends AppCompatActivity {

    public ArrayList<StarlineBidItem> bids;
    public RecyclerView starlineList;
    public ProgressDialog progressDialog;
    public TextView gameNameView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);
        getSupportActionBar().setTitle("Select Bazi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gameNameView = (TextView) findViewById(R.id.games_name);

        // The list shares the chat_list_view id with the other list screens and stacks rows from
        // top to bottom.
        starlineList = (RecyclerView) findViewById(R.id.chat_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL
                , false);
        starlineList.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(StarlineActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        HashMap data = new HashMap<>();
        // Concatenating with "" makes the type a string, so a null type is sent as "null" rather
        // than as a null value.
        data.put("market_type", "" + MarketSession.type);
        // The map is raw, so market_id is stored as whatever type MarketSession.id has, without
        // conversion.
        data.put("market_id", MarketSession.id);

        Ff5starApp.getApi().post("api/getstarlinefortoday", data)
                .enqueue(new StarlineCallback(StarlineActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item finishes the screen, and the superclass call then supplies the return value.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if it is still showing, so its window does not outlive the
        // activity, and the field is cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
