/*
 * Shows the how-to-play text. onCreate shows a blocking progress dialog, posts an empty request to
 * the how-to-play endpoint and passes this activity to HowToPlayCallback. That callback can reach
 * the public contentText and progressDialog fields. onDestroy dismisses the dialog if it is still
 * open.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.HowToPlayCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import retrofit2.Call;

import java.util.HashMap;

import com.google.gson.JsonObject;

import api.ApiClient;

public class HowToPlayActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public AppCompatTextView contentText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        getSupportActionBar().setTitle("How To Play");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contentText = (AppCompatTextView) findViewById(R.id.txtContent);

        progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The dialog is not cancelable, so it stays up until it is dismissed elsewhere or the
        // screen is destroyed.
        progressDialog.show();


        ApiClient api = Ff5starApp.getApi();
        HashMap<String, String> params = new HashMap<String, String>();
        Call<JsonObject> call = api.post("api/how_to_play",params);


        call.enqueue(new HowToPlayCallback(HowToPlayActivity.this));
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismiss a dialog that is still showing so it does not outlive the screen's window.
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


}
