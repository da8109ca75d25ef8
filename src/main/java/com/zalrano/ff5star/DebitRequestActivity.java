/*
 * Withdrawal screen: the user enters points, picks a payout method and submits, or follows a link
 * to BankAccountActivity to edit payout details. The radio group listener stores a payment code in
 * paymentType, which the submit handler reads when it posts points and type to api/debitrequest,
 * with DebitRequestCallback given the activity. A non-cancelable progress dialog kept in the
 * shared field blocks the screen while the request is pending, and onDestroy dismisses it.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DebitRequestCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class DebitRequestActivity extends AppCompatActivity {
    public TextView withdrawButton;
    public EditText pointsInput;
    public RadioGroup paymentTypeGroup;
    public ProgressDialog progressDialog;
    /**
     * Defaults to the phonePe code 3, so a request always carries a type even if no radio button
     * is ever changed.
     */
    public String paymentType = "3";
    public TextView accountLink;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_debit_request);
        getSupportActionBar().setTitle("Withdraw Money");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.pointsInput = (EditText) findViewById(R.id.edit_money);
        this.withdrawButton = (TextView) findViewById(R.id.btn_add);
        this.paymentTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        this.accountLink = (TextView) findViewById(R.id.txtAccount);
        this.withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DebitRequestActivity debitRequestActivity = DebitRequestActivity.this;
                // Only an exactly empty string is rejected; ' ' passes, and the points value is
                // sent untrimmed with no numeric check.
                if (debitRequestActivity.pointsInput.getText().toString().equals("")) {
                    Toast.makeText(debitRequestActivity.getApplicationContext(), "Please enter no of points", 0).show();
                    return;
                }
                ProgressDialog progressDialog = new ProgressDialog(debitRequestActivity);
                debitRequestActivity.progressDialog = progressDialog;
                progressDialog.setMessage("Loading...");
                debitRequestActivity.progressDialog.setCancelable(false);
                debitRequestActivity.progressDialog.show();
                Log.d("Satta", "" + debitRequestActivity.paymentType);
                HashMap result = new HashMap();
                result.put("points", debitRequestActivity.pointsInput.getText().toString());
                result.put("type", debitRequestActivity.paymentType);
                Ff5starApp.getApi().post("api/debitrequest", result).enqueue(new DebitRequestCallback(debitRequestActivity));
            }
        });
        this.paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                String str;
                DebitRequestActivity debitRequestActivity = DebitRequestActivity.this;
                // Same id-to-code mapping as the add-balance screen: bankTransfer 1, payTM 2,
                // phonePe 3, googlepay 4; an unmatched id, such as -1 after clearing, keeps the
                // previous code.
                switch (i) {
                    case R.id.bankTransfer:
                        str = "1";
                        break;
                    case R.id.googlepay:
                        str = "4";
                        break;
                    case R.id.payTM:
                        str = "2";
                        break;
                    case R.id.phonePe:
                        str = "3";
                        break;
                    default:
                        return;
                }
                debitRequestActivity.paymentType = str;
            }
        });
        this.accountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The intent is built from the application context but started from the activity,
                // so it opens in this task, and when the bank screen finishes this screen shows
                // again.
                Context applicationContext = DebitRequestActivity.this.getApplicationContext();
                DebitRequestActivity.this.startActivity(new Intent(applicationContext, BankAccountActivity.class));
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any menu item, including the up arrow, closes the screen.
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
        // Only a showing dialog is dismissed; the field is then nulled so the destroyed activity
        // keeps no dialog reference.
        super.onDestroy();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
