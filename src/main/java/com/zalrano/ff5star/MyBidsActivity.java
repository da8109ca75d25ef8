/*
 * Shows a vertical list screen titled My Bids. As soon as it is created, it posts the push token
 * to api/getlotteryfortoday and hands the reply to MyBidsCallback along with this activity. A
 * non-cancelable progress dialog stays up from creation until something else dismisses it or the
 * activity is destroyed. No adapter or data is assigned to the list in this class; onCreate only
 * gives it a layout manager.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.MyBidsCallback;
import common.PushTokenStore;
import model.BidItem;

public class MyBidsActivity extends AppCompatActivity {

    public ArrayList<BidItem> bids;
    public RecyclerView bidsList;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bids);
        getSupportActionBar().setTitle("My Bids");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The RecyclerView reuses the chat_list_view id. A vertical, non-reversed
        // LinearLayoutManager stacks rows from top to bottom.
        bidsList = (RecyclerView) findViewById(R.id.chat_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL
                , false);
        bidsList.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(MyBidsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        HashMap<String, String> data = new HashMap<>();
        // The push token is the only key in the request body.
        data.put("fcm_id", PushTokenStore.getToken(MyBidsActivity.this));

        Ff5starApp.getApi().post("api/getlotteryfortoday", data)

                .enqueue(new MyBidsCallback(MyBidsActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes the screen and
        // reports the event as handled.
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing, which avoids leaking its window
        // after destruction. The field is then cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
