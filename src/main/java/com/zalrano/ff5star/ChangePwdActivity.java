/*
 * Password change screen with inputs for the old, new and confirmed password and a submit button.
 * The click handler checks the inputs in a fixed order, shows a short toast for the first failure
 * and stops. Only when every check passes does it show a non-cancelable progress dialog and post
 * old_password and password to api/change_password, with ChangePwdCallback given the activity.
 * onDestroy dismisses whatever dialog the shared field still holds.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.callback.ChangePwdCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class ChangePwdActivity extends AppCompatActivity {
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText oldPasswordInput;
    public ProgressDialog progressDialog;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_pwd);
        getSupportActionBar().setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.newPasswordInput = (EditText) findViewById(R.id.editTextPassword);
        this.confirmPasswordInput = (EditText) findViewById(R.id.editTextConfPassword);
        this.oldPasswordInput = (EditText) findViewById(R.id.editTextOldPassword);
        Button button = (Button) findViewById(R.id.btn_login);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Toast makeText;
                ChangePwdActivity changePwdActivity = ChangePwdActivity.this;
                // Emptiness checks use the raw text while the request sends trimmed text, so an
                // entry of only spaces passes here and reaches the server as an empty string.
                if (changePwdActivity.oldPasswordInput.getText().toString().equals("")) {
                    // Duration 0 is Toast.LENGTH_SHORT; each failing branch only picks a message,
                    // and the single show call after the chain displays it.
                    makeText = Toast.makeText(changePwdActivity.getApplicationContext(), "Please enter old password", 0);
                } else if (changePwdActivity.newPasswordInput.getText().toString().equals("")) {
                    makeText = Toast.makeText(changePwdActivity.getApplicationContext(), "Please enter new password", 0);
                } else if (changePwdActivity.confirmPasswordInput.getText().toString().equals("")) {
                    makeText = Toast.makeText(changePwdActivity.getApplicationContext(), "Please enter confirm password", 0);
                } else if (!changePwdActivity.newPasswordInput.getText().toString().equals(changePwdActivity.confirmPasswordInput.getText().toString())) {
                    makeText = Toast.makeText(changePwdActivity.getApplicationContext(), "confirm password does not match", 0);
                } else {
                    ProgressDialog progressDialog = new ProgressDialog(changePwdActivity);
                    changePwdActivity.progressDialog = progressDialog;
                    progressDialog.setMessage("Loading...");
                    changePwdActivity.progressDialog.setCancelable(false);
                    changePwdActivity.progressDialog.show();
                    Log.d("bhh", "In place Method");
                    HashMap result = new HashMap();
                    result.put("old_password", changePwdActivity.oldPasswordInput.getText().toString().trim());
                    result.put("password", changePwdActivity.newPasswordInput.getText().toString().trim());
                    Ff5starApp.getApi().post("api/change_password", result).enqueue(new ChangePwdCallback(changePwdActivity));
                    // Returning here skips the shared toast call below, which would otherwise read
                    // an unassigned message.
                    return;
                }
                makeText.show();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes for every menu item, including the up arrow enabled in onCreate.
        finish();
        return true;
    }

    /**
     * Clearing the field after dismissing leaves no reference to a dialog attached to the
     * destroyed window.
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
