/*
 * Add-balance screen: the user enters a point amount and a transaction mobile number, picks a
 * payment method and sees a payment QR image. The radio group listener writes a numeric code into
 * paymentType, and the add button's handler validates the inputs and posts points, mobile and that
 * code to api/creditrequest, handing the activity to CreditRequestCallback. The QR image is
 * fetched with Glide from a URL built from two shared-preference values. A non-cancelable progress
 * dialog held in the shared field blocks the screen while a request is pending, and onDestroy
 * dismisses it.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.CreditRequestCallback;

import com.zalrano.ff5star.helpers.Ff5starApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class CreditRequestActivity extends AppCompatActivity {
    public TextView addButton;
    public EditText amountInput;
    public EditText transactionMobileInput;
    public RadioGroup paymentTypeGroup;
    public ImageView qrImage;
    public ProgressDialog progressDialog;
    /**
     * Starts as the phonePe code so a submit without touching the radio group still sends a type;
     * the listener below keeps it in step with the checked button.
     */
    public String paymentType = "3";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_credit_request);
        getSupportActionBar().setTitle("Add Balance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.amountInput = (EditText) findViewById(R.id.edt_amount);
        this.transactionMobileInput = (EditText) findViewById(R.id.edt_tid);
        this.addButton = (TextView) findViewById(R.id.btn_add);
        this.paymentTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        this.qrImage = (ImageView) findViewById(R.id.imgQR);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context applicationContext;
                String str;
                CreditRequestActivity creditRequestActivity = CreditRequestActivity.this;
                // Amount is checked after trimming, so ' ' is rejected, but the untrimmed text is
                // what gets sent as points.
                if (creditRequestActivity.amountInput.getText().toString().trim().equals("")) {
                    applicationContext = creditRequestActivity.getApplicationContext();
                    str = "Please enter no of points";
                } else if (!creditRequestActivity.transactionMobileInput.getText().toString().equals("") && creditRequestActivity.transactionMobileInput.getText().toString().length() == 10) {
                    ProgressDialog progressDialog = new ProgressDialog(creditRequestActivity);
                    creditRequestActivity.progressDialog = progressDialog;
                    progressDialog.setMessage("Loading...");
                    creditRequestActivity.progressDialog.setCancelable(false);
                    creditRequestActivity.progressDialog.show();
                    Log.d("Satta", "" + creditRequestActivity.paymentType);
                    HashMap result = new HashMap();
                    result.put("points", creditRequestActivity.amountInput.getText().toString());
                    result.put("mobile", creditRequestActivity.transactionMobileInput.getText().toString());
                    result.put("type", creditRequestActivity.paymentType);
                    Ff5starApp.getApi().post("api/creditrequest", result).enqueue(new CreditRequestCallback(creditRequestActivity));
                    return;
                } else {
                    applicationContext = creditRequestActivity.getApplicationContext();
                    str = "Please enter valid transaction mobile no";
                }
                // Both failing branches only choose the context and message; this one call shows
                // the short toast, while the success branch has already returned.
                Toast.makeText(applicationContext, str, 0).show();
            }
        });
        this.paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                String str;
                CreditRequestActivity creditRequestActivity = CreditRequestActivity.this;
                // Maps the checked button id to the server's payment code: bankTransfer 1, payTM
                // 2, phonePe 3, googlepay 4. Any other id, including -1 when the group is cleared,
                // returns early and keeps the previous code.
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
                creditRequestActivity.paymentType = str;
            }
        });
        // Loads the payment QR code image into the view; failures are ignored.
        try {
            // URL is the qr_url preference, or a built-in base when it is unset, with the
            // payment_qr file name appended directly, so the base must end in a slash; an unset
            // payment_qr leaves just the base. The image is never written to or read from the disk
            // cache.
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap()
                    .load(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("qr_url", "https://qr.example/uploads/qr_code/") + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("payment_qr", ""))
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(new CustomTarget<Bitmap>() {
                @Override
                public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
                    CreditRequestActivity.this.qrImage.setImageBitmap((Bitmap) obj);
                }

                @Override
                public final void onLoadCleared(Drawable placeholder) {
                    CreditRequestActivity.this.qrImage.setImageDrawable(placeholder);
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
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
        super.onDestroy();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
