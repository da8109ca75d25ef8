/*
 * Collects a name, mobile number, password and confirmation. It validates them in a fixed order
 * that stops at the first failure and shows a toast. Once all checks pass, it posts the name, the
 * mobile number and the trimmed password to api/registeruser, and RegisterCallback receives this
 * activity to handle the reply. A non-cancelable progress dialog is shown for the request and
 * dismissed in onDestroy if it is still showing. The login link replaces this screen with
 * LoginActivity.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.RegisterCallback;

public class RegisterActivity extends AppCompatActivity {

    public EditText nameInput;
    public EditText mobileInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView registerButton;
    public TextView loginLink;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        mobileInput = (EditText) findViewById(R.id.editTextMobile);
        passwordInput = (EditText) findViewById(R.id.editTextPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.editTextConfPassword);
        nameInput = (EditText) findViewById(R.id.editTextName);

        registerButton = (TextView) findViewById(R.id.btn_register);
        loginLink = (TextView) findViewById(R.id.login) ;


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Despite the variable names, the pattern ^[0-9]{10}$ is applied to the mobile
                // field and accepts exactly ten ASCII digits. It is compiled on every click,
                // before any check runs.
                String semail = mobileInput.getText().toString();
                String emailREGEX = "^[0-9]{10}$";
                Pattern emailPattern = Pattern.compile(emailREGEX);
                Matcher emailMatcher = emailPattern.matcher(semail);

                if (nameInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else if ((mobileInput.getText().toString().equals("") || mobileInput.getText().toString().length() != 10)) {

                    Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                } else if (!emailMatcher.matches()) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                } else if (passwordInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
                } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Confirm password does not match", Toast.LENGTH_SHORT).show();
                } else {

                    progressDialog = new ProgressDialog(RegisterActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("Satta", "In place Method");
                    HashMap<String, String> data = new HashMap<>();
                    data.put("name", nameInput.getText().toString().trim());
                    // The mobile number is sent without trimming; the pattern check above already
                    // guarantees it has no spaces.
                    data.put("mobile", mobileInput.getText().toString());
                    data.put("pwd", passwordInput.getText().toString().trim());

                    Ff5starApp.getApi().post("api/registeruser", data)

                            .enqueue(new RegisterCallback(RegisterActivity.this));
                }
            }
        });

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context mContext = getApplicationContext();
                Intent loginActivity = new Intent(mContext, LoginActivity.class);
                startActivity(loginActivity);
                // Finishing removes the register screen, so pressing back on the login screen does
                // not return here.
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing, so it cannot leak its window after
        // destruction. The reference is then dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }


}
