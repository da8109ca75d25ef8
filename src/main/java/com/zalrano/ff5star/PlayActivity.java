/*
 * Runs the bid entry screen. onCreate finds the views, clears the pending bids unless the activity
 * is being recreated, shows the market and game from the intent extras and MarketSession, and
 * wires the add and submit buttons. Add checks the two inputs, appends a Bid to MarketSession.bids
 * and redraws the list with showBids. Submit shows a modal progress dialog and posts every value
 * the earlier screens stored in MarketSession. PlayBidCallback receives the reply, and onDestroy
 * dismisses the dialog if it is still showing.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.MarketSession;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.PlayBidCallback;

import com.google.gson.Gson;
import com.zalrano.ff5star.helpers.Ff5starApp;

import java.util.ArrayList;
import java.util.HashMap;

import model.Bid;

/**
 * Bid entry for the market and game picked on SelectGameActivity. Each added bid goes into
 * MarketSession.bids; submit posts them all to api/playbid and PlayBidCallback handles the reply.
 */
public class PlayActivity extends AppCompatActivity {

    public TextView marketView;
    public TextView gameView;
    public EditText numberInput;
    public EditText pointsInput;
    public TextView addButton;
    public TextView bidsView;
    public TextView submitButton;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        getSupportActionBar().setTitle("Place Bid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marketView = (TextView) findViewById(R.id.txtMarket);
        gameView = (TextView) findViewById(R.id.txtGame);
        numberInput = (EditText) findViewById(R.id.editNumber);
        pointsInput = (EditText) findViewById(R.id.editPoints);
        addButton = (TextView) findViewById(R.id.btnAddBid);
        bidsView = (TextView) findViewById(R.id.txtBids);
        submitButton = (TextView) findViewById(R.id.btnSubmitBids);

        // A new game starts with no bids; bids left from a game that was not submitted are dropped.
        if (savedInstanceState == null) {
            MarketSession.bids = new ArrayList<>();
        }
        String market = getIntent().getStringExtra("market");
        // MarketSession.type starts as an empty string, so it reads as not "main" until a market
        // is picked; then the stored display name is put before the market, for example "Star" and
        // "10:00" give "Star 10:00".
        if (!MarketSession.type.equals("main")) {
            market = MarketSession.displayName + " " + market;
        }
        marketView.setText(market);
        // A session of "2" shows Close; "1", an empty session or anything else shows Open.
        gameView.setText(getIntent().getStringExtra("game")
                + (MarketSession.session.equals("2") ? " (Close)" : " (Open)"));
        showBids();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both inputs are trimmed, so text made only of spaces counts as empty and is
                // refused; otherwise the number and points are stored as typed, with no range
                // check here.
                String number = numberInput.getText().toString().trim();
                String points = pointsInput.getText().toString().trim();
                if (number.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter a number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (points.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter no of points", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bid bid = new Bid();
                bid.number = number;
                bid.points = points;
                MarketSession.bids.add(bid);
                // Clearing both fields readies the form for the next bid; bids already entered
                // stay in MarketSession.bids until a new game starts.
                numberInput.setText("");
                pointsInput.setText("");
                showBids();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The check comes before the dialog is shown, so an empty list never leaves a
                // spinner up and never reaches the backend.
                if (MarketSession.bids.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please add a bid", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog = new ProgressDialog(PlayActivity.this);
                progressDialog.setMessage("Loading...");
                // Because it cannot be cancelled, the back key does not close it; it stays until
                // code dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // bids is one field holding a JSON array of {"number","points"}; Gson leaves out
                // the Bid fields that are null.
                HashMap<String, String> data = new HashMap<>();
                data.put("market_type", MarketSession.type);
                data.put("market_id", MarketSession.id);
                // game_id is the selected market's or draw's id; an earlier screen must have set
                // MarketSession.selection, or this line throws.
                data.put("game_id", MarketSession.selection.id);
                data.put("game", MarketSession.gameCode);
                data.put("session", MarketSession.session);
                data.put("bids", new Gson().toJson(MarketSession.bids));
                // The call runs asynchronously; PlayBidCallback holds this activity and runs when
                // the reply or a failure arrives.
                Ff5starApp.getApi().post("api/playbid", data).enqueue(new PlayBidCallback(PlayActivity.this));
            }
        });
    }

    /** Lists the bids entered so far, one a line, with their total. */
    public final void showBids() {
        StringBuilder text = new StringBuilder();
        // For example, bids with points "10", "25" and "x" give three lines that end in "Total: 35
        // points".
        int total = 0;
        for (Bid bid : MarketSession.bids) {
            text.append(bid.number).append("  :  ").append(bid.points).append(" points\n");
            try {
                total += Integer.parseInt(bid.points);
            } catch (NumberFormatException e) {
                // Not a whole number: the backend refuses it, the total leaves it out.
            }
        }
        text.append("Total: ").append(total).append(" points");
        bidsView.setText(text.toString());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, only finishes the screen and leaves
        // MarketSession.bids as they are.
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
