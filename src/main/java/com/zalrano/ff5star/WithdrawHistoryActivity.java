/*
 * Shows the withdraw history list on the same pattern as the transactions screen, but against
 * "api/gettransactions_w". onCreate prepares a vertical RecyclerView and a loading dialog that
 * cannot be cancelled, then queues the request with empty parameters. A WithdrawHistoryCallback
 * holding this activity gets the reply, and it can reach the public recyclerView and
 * progressDialog fields. When the activity is destroyed, a dialog that is still open is dismissed
 * and the field is cleared.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.WithdrawHistoryCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import java.util.HashMap;

public class WithdrawHistoryActivity extends AppCompatActivity
{

    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);

        getSupportActionBar().setTitle("Withdraw History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.chat_list_view);

        
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // Not cancelable, so the back key cannot hide it while the request is running.
        progressDialog = new ProgressDialog(WithdrawHistoryActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");

        // The call is queued and not run here; its result comes back on the main thread.
        Ff5starApp.getApi().get("api/gettransactions_w", new HashMap<>())
                .enqueue(new WithdrawHistoryCallback(WithdrawHistoryActivity.this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that never arrived leaves the dialog open, so it is closed before the window
        // goes away.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item ends the activity, the home arrow included.
        finish();
        return true;
    }
}
