/*
 * Deposit history screen: it sets up a list, shows a non-cancelable progress dialog and issues a
 * GET to api/gettransactions_d with no parameters. The activity is passed to
 * DepositHistoryCallback, which can reach the public list and dialog fields.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DepositHistoryCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class DepositHistoryActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public RecyclerView historyList;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_deposit_history);
        getSupportActionBar().setTitle("Deposit History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.historyList = (RecyclerView) findViewById(R.id.chat_list_view);
        getApplicationContext();
        // Without a layout manager the RecyclerView shows no rows; LinearLayoutManager defaults to
        // a vertical list.
        this.historyList.setLayoutManager(new LinearLayoutManager(this));
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user, so it stays up until code dismisses it or
        // the activity is destroyed.
        this.progressDialog.show();
        Log.d("Satta", "In place Method");
        Ff5starApp.getApi().get("api/gettransactions_d", new HashMap()).enqueue(new DepositHistoryCallback(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        // Dismisses only a dialog still showing and clears the field so nothing keeps it after
        // destruction.
        super.onDestroy();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
