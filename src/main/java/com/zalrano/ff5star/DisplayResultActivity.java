/*
 * Shows the results for one lottery game. It reads a type and an id from the launching intent and
 * posts the id to a results endpoint chosen by the type. The reply goes to DisplayResultCallback,
 * which is given this activity. The grid, adapter, result list and progress dialog are public
 * fields, so that callback can reach them. The dialog is shown before the request goes out, and it
 * is closed in onDestroy if it is still open.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ResultAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.DisplayResultCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import retrofit2.Call;

import com.google.gson.JsonObject;

import model.ResultItem;

import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayResultActivity extends AppCompatActivity {

    public String resultType = "";
    public String resultId = "";
    public ResultAdapter resultAdapter;
    public ArrayList<ResultItem> results;
    public ProgressDialog progressDialog;
    public RecyclerView resultList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_result);
        getSupportActionBar().setTitle("Game Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        resultList = (RecyclerView) findViewById(R.id.chat_list_view);

        getApplicationContext();
        // The grid has eight columns. Through the lookup below, eight items of view type 0 share
        // one row, while an item of any other type takes a row to itself.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 8);
        // Items of view type 0 take one column, all others span the whole row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return resultAdapter.getItemViewType(i) == 0 ?1:8;
            }
        });
        resultList.setLayoutManager(mLayoutManager);



        // Without extras both fields stay empty strings, so the request goes to the bare result
        // path with an empty id.
        if (getIntent().getExtras() != null){
            resultType =getIntent().getExtras().getString("type");
            resultId =getIntent().getExtras().getString("id");
        }

        progressDialog= new ProgressDialog(DisplayResultActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The dialog is not cancelable, so it stays up until something else dismisses it or the
        // activity is destroyed.
        progressDialog.show();


        Log.d("bhhh","In place Method");
        ApiClient api = Ff5starApp.getApi();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", resultId);

        // The type becomes the last path segment. For example, type "starline" posts to
        // api/result/lottery/starline, with the id sent as the only parameter.
        Call<JsonObject> call = api.post("api/result/lottery/"+resultType,params);

        call.enqueue(new DisplayResultCallback(DisplayResultActivity.this));


    }

    @Override
    public final void onBackPressed() {

        // Back closes the screen directly, without going through the default handling.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its window when the
        // screen closes before the reply arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item, including the up arrow, closes the screen.
        finish();
        return false;
    }
}
