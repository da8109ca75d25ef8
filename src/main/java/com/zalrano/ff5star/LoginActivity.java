/*
 * Shows the login form and checks that the mobile field holds exactly ten characters and the
 * password is not empty. It then posts the mobile number, the push token and the password to
 * api/userlogin. The request runs asynchronously, and its reply goes to LoginCallback, which is
 * given this activity. The progress dialog shown before the call is kept in a public field, so it
 * can be reached through the activity. The register link replaces this screen with
 * RegisterActivity, and onDestroy closes any dialog that is still showing.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.ff5star.helpers.Ff5starApp;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.callback.LoginCallback;
import common.PushTokenStore;

public class LoginActivity extends AppCompatActivity {

    public EditText mobileInput;
    public EditText passwordInput;
    public TextView loginButton;
    public ProgressDialog progressDialog;
    public TextView registerLink,forgotLink;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        mobileInput = (EditText) findViewById(R.id.editTextMobile);
        passwordInput = (EditText) findViewById(R.id.editTextPassword);
        loginButton = (TextView) findViewById(R.id.btn_login);
        registerLink = (TextView) findViewById(R.id.register) ;
        forgotLink = (TextView) findViewById(R.id.text_forget);



        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the length is tested, so "98765" (five characters) is rejected but any ten
                // characters pass, digits or not. The empty test is already covered by the length
                // test, since an empty string has length 0.
                if (mobileInput.getText().toString().equals("") || mobileInput.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                } else if (passwordInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
                } else {
                    // A new dialog is made for each attempt and stored in the field so onDestroy
                    // can dismiss it. setCancelable(false) stops the back key from hiding it while
                    // the request is pending.
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    HashMap<String, String> data = new HashMap<>();
                    data.put("mobile", mobileInput.getText().toString());
                    data.put("fcm_id", PushTokenStore.getToken(LoginActivity.this));
                    data.put("pwd", passwordInput.getText().toString());

                    // enqueue returns at once, and LoginCallback handles the reply later. Nothing
                    // after this call waits for the result.
                    Ff5starApp.getApi().post("api/userlogin", data)
                            .enqueue(new LoginCallback(LoginActivity.this));
                }
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context mContext = getApplicationContext();
                Intent registerActivity = new Intent(mContext, RegisterActivity.class);
                startActivity(registerActivity);
                // Finishing removes the login screen, so pressing back on the register screen does
                // not return here.
                finish();
            }
        });
        forgotLink.setOnClickListener(new ForgotPasswordClickListener());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first. The field is then cleared so the destroyed activity no longer holds it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

}
