/*
 * Shows a payment page in a WebView and starts PaymentStatusService to track the order. onCreate
 * reads the page URL and the order id from the default shared preferences, loads the page, and
 * registers a receiver for the status-result broadcast. It then sends the start action with the
 * order id to the service. Back presses are replaced by a confirmation dialog, and the Yes
 * listener is given this activity. stopServiceAndExit sends the stop action and then runs the
 * default back handling, and onDestroy unregisters the receiver.
 */
package com.zalrano.ff5star;

import androidx.appcompat.app.AlertDialog;

import receiver.StatusReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalrano.ff5star.services.PaymentStatusService;

import androidx.appcompat.app.AppCompatActivity;

import compat.ApiCompat;

import payment.ConfirmExitListener;
import payment.DismissListener;
import payment.PaymentChromeClient;
import payment.PaymentWebViewClient;
import payment.PaymentDownloadListener;

public class UpiPaymentActivity extends AppCompatActivity {
    public static final int NO_RESULT = 0;

    public WebView webView;
    /**
     * Holds the URL passed to loadUrl, not a token value; it stays empty when the preference is
     * missing.
     */
    public String paytmToken = "";
    public String orderId;
    public StatusReceiver statusReceiver;

    /**
     * Sends the stop action first, so the service shuts down before the activity's default back
     * handling runs through superOnBackPressed.
     */
    public static void stopServiceAndExit(UpiPaymentActivity activity) {
        Intent serviceIntent = new Intent(activity, PaymentStatusService.class);
        // This string must equal the stop action compared in PaymentStatusService.onStartCommand,
        // or the service keeps running.
        serviceIntent.setAction("com.zalrano.ff5starACTION_STOP_FOREGROUND_SERVICE");
        activity.startService(serviceIntent);
        activity.superOnBackPressed();
    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to can the payment?");
        builder.setCancelable(false);

        ConfirmExitListener confirmListener = new ConfirmExitListener(this);
        builder.setPositiveButton("Yes", confirmListener);

        DismissListener dismissListener = new DismissListener();
        builder.setNegativeButton("No", dismissListener);

        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);

        // Both preferences default to an empty string, so a missing order id is sent to the
        // service as "".
        orderId = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                .getString("paytm_oid","");

            paytmToken = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                    .getString("paytm_token","");

        webView = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new PaymentChromeClient(this));
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setDownloadListener(new PaymentDownloadListener(this));
        webView.loadUrl(paytmToken);

        statusReceiver = new StatusReceiver(2, this);
        IntentFilter filter = new IntentFilter("com.zalrano.ff5star.ACTION_STATUS_RESULT");
        // On SDK 34 and above registration goes through ApiCompat; older versions use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT > 33) {
            ApiCompat.registerReceiverCompat(this, statusReceiver, filter);
        } else {
            registerReceiver(statusReceiver, filter);
        }
        // The receiver is registered before the service starts, so results broadcast later can
        // reach it.
        Intent serviceIntent = new Intent(this, PaymentStatusService.class);
        serviceIntent.setAction("com.zalrano.ff5starACTION_START_FOREGROUND_SERVICE");
        serviceIntent.putExtra("order_id", orderId);
        startService(serviceIntent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before the receiver was created.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    // Gives the static helper access to the default back behaviour.
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
