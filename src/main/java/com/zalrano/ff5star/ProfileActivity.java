/*
 * Shows an editable account form. On creation it posts an empty map to api/getuser, with
 * ProfileLoadCallback receiving this activity. The Update button posts the stored user id, the
 * trimmed name and the trimmed email to api/updateuser through ProfileUpdateCallback. Both
 * requests show a non-cancelable progress dialog kept in the same field, so a dialog opened by an
 * update replaces the reference to the load dialog. numberInput is looked up but never read in
 * this class.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.callback.ProfileLoadCallback;
import app.callback.ProfileUpdateCallback;
import common.PushTokenStore;

public class ProfileActivity extends AppCompatActivity {

    public EditText nameInput, numberInput, emailInput;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("Account Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameInput = (EditText) findViewById(R.id.edit_name);
        numberInput = (EditText) findViewById(R.id.edit_number);
        emailInput = (EditText) findViewById(R.id.edit_email);


        final TextView btn = (TextView) findViewById(R.id.btnUpdate);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (nameInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                }  else if (!emailInput.getText().toString().equals("") && !(!TextUtils.isEmpty(emailInput.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches())) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(ProfileActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("Satta", "In place Method");
                    HashMap<String, String> data = new HashMap<>();
                    // user_id comes from PushTokenStore, not from the form, so only the name and
                    // email are editable values.
                    data.put("user_id", PushTokenStore.getUserId(getApplicationContext()));
                    data.put("name", nameInput.getText().toString().trim());
                    data.put("email", emailInput.getText().toString().trim());

                    Ff5starApp.getApi().post("api/updateuser", data)

                            .enqueue(new ProfileUpdateCallback(ProfileActivity.this));
                }
            }
        });

        // The load request starts after the button listener is registered. Its modal dialog blocks
        // taps on the form until the dialog is dismissed.
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        HashMap<String, String> data = new HashMap<>();
        // getuser receives an empty map; no user id or token is added to it here.
        Ff5starApp.getApi().post("api/getuser", data)
                .enqueue(new ProfileLoadCallback(ProfileActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destruction is dismissed to avoid a leaked window, and the
        // field is cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
