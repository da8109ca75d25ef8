/*
 * Screen for viewing and editing a user's payout details: bank name, IFSC code, account number and
 * three wallet handles. On creation it binds the views, shows a blocking progress dialog and posts
 * to api/getuser, handing the activity to BankDetailsCallback, while the name and mobile labels
 * come from default shared preferences. Tapping update shows a fresh dialog and posts the six
 * trimmed field values to api/updatebank through BankUpdateCallback. Both callbacks receive the
 * activity itself, so they can reach its public fields, and the progressDialog field is the shared
 * handle that onDestroy dismisses.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.BankDetailsCallback;
import app.callback.BankUpdateCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class BankAccountActivity extends AppCompatActivity {
    public EditText bankNameInput;
    public EditText ifscInput;
    public EditText accountNumberInput;
    public EditText googlePayInput;
    public EditText phonePeInput;
    public EditText paytmInput;
    public ProgressDialog progressDialog;
    public static final int DEFAULT_MODE = 0;
    public TextView updateButton;
    public TextView nameText;
    public TextView mobileText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bank_account);
        getSupportActionBar().setTitle("Bank Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.bankNameInput = (EditText) findViewById(R.id.edt_bank_name);
        this.ifscInput = (EditText) findViewById(R.id.edt_ifsc);
        this.accountNumberInput = (EditText) findViewById(R.id.edit_acc_number);
        this.googlePayInput = (EditText) findViewById(R.id.edt_google_pe);
        this.phonePeInput = (EditText) findViewById(R.id.edt_phone_pe);
        this.paytmInput = (EditText) findViewById(R.id.edt_paytm);
        this.updateButton = (TextView) findViewById(R.id.btn_update);
        this.nameText = (TextView) findViewById(R.id.txtName);
        this.mobileText = (TextView) findViewById(R.id.txtMobile);
        // Every tap builds a new dialog and overwrites the progressDialog field, so only the most
        // recent dialog is reachable through that field.
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int i = BankAccountActivity.DEFAULT_MODE;
                BankAccountActivity bankAccountActivity = BankAccountActivity.this;
                ProgressDialog progressDialog = new ProgressDialog(bankAccountActivity);
                bankAccountActivity.progressDialog = progressDialog;
                progressDialog.setMessage("Loading...");
                bankAccountActivity.progressDialog.setCancelable(false);
                bankAccountActivity.progressDialog.show();
                Log.d("Satta", "In place Method");
                // Keys are the server's field names; every value is trimmed, so an input of ' 1234
                // ' is sent as '1234', and blank inputs are sent as empty strings rather than left
                // out.
                HashMap result = new HashMap();
                result.put("googlepay", bankAccountActivity.googlePayInput.getText().toString().trim());
                result.put("phonepe", bankAccountActivity.phonePeInput.getText().toString().trim());
                result.put("paytm", bankAccountActivity.paytmInput.getText().toString().trim());
                result.put("bank_name", bankAccountActivity.bankNameInput.getText().toString().trim());
                result.put("ifsc_code", bankAccountActivity.ifscInput.getText().toString().trim());
                result.put("account_no", bankAccountActivity.accountNumberInput.getText().toString().trim());
                Ff5starApp.getApi().post("api/updatebank", result).enqueue(new BankUpdateCallback(bankAccountActivity));
            }
        });
        // The load dialog is not cancelable, so the screen stays blocked until something dismisses
        // it; the request itself carries an empty parameter map.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        Ff5starApp.getApi().post("api/getuser", new HashMap()).enqueue(new BankDetailsCallback(this));
        // Both labels fall back to an empty string when the preference key is absent; they are set
        // right after enqueue because the request runs asynchronously and does not block here.
        this.nameText.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", ""));
        this.mobileText.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("mobile", ""));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes for any menu item, which covers the up arrow enabled in onCreate; returning
        // true marks the selection as handled.
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dismisses the dialog only while it is showing, then clears the field, so the field no longer
     * holds a dialog tied to the destroyed window.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
