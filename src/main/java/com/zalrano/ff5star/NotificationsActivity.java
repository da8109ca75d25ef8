/*
 * Shows a vertical list screen titled Notifications. On creation it sends a GET to
 * api/getnotifications and passes the reply to NotificationsCallback along with this activity. A
 * non-cancelable progress dialog is shown before the request and is closed in onDestroy if it is
 * still up. The notifications field and the list's adapter are not set in this class; onCreate
 * only attaches a vertical layout manager.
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

import app.callback.NotificationsCallback;
import model.NotificationItem;

public class NotificationsActivity extends AppCompatActivity {

    public ArrayList<NotificationItem> notifications;
    public RecyclerView notificationsList;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This uses the same chat_list_view id as the other list screens, with rows stacked top to
        // bottom.
        notificationsList = (RecyclerView) findViewById(R.id.chat_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL
                , false);
        notificationsList.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(NotificationsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        // This is a GET with an empty parameter map, so no push token or user id is sent, unlike
        // the bids and results screens.
        Ff5starApp.getApi().get("api/getnotifications", new HashMap<String, String>())

                .enqueue(new NotificationsCallback(NotificationsActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow, finishes the screen and returns true so the event
        // is not passed on.
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A showing dialog tied to a destroyed activity would leak its window, so it is dismissed
        // before the reference is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
