/*
 * Shows a vertical Results list. On creation it posts the push token to api/getlotteryfortoday,
 * the same endpoint and body that MyBidsActivity sends, and passes the reply to ResultsCallback
 * along with this activity. A non-cancelable progress dialog covers the screen until it is
 * dismissed or the activity is destroyed. The results field and the list's adapter are not
 * assigned in this class.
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

import app.callback.ResultsCallback;
import common.PushTokenStore;
import model.BidItem;

public class ResultsActivity extends AppCompatActivity {

    public ArrayList<BidItem> results;
    public RecyclerView resultsList;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        getSupportActionBar().setTitle("Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list uses the shared chat_list_view id and a top-to-bottom LinearLayoutManager.
        resultsList = (RecyclerView) findViewById(R.id.chat_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL
                , false);
        resultsList.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(ResultsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        HashMap<String, String> data = new HashMap<>();
        // fcm_id is the only parameter sent; which results come back is decided by the endpoint
        // and the callback.
        data.put("fcm_id", PushTokenStore.getToken(ResultsActivity.this));

        Ff5starApp.getApi().post("api/getlotteryfortoday", data)

                .enqueue(new ResultsCallback(ResultsActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow, closes the screen and is reported as handled.
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids a leaked window. Clearing the field
        // releases it along with the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
