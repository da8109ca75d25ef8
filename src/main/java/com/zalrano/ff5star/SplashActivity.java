/*
 * Shows the splash layout and chooses which permissions to request based on the API level. After
 * 2000 ms it asks for them with request code 1. startAfterDelay overrides a BaseActivity hook and
 * posts a SplashDelayRunnable 100 ms later. routeByLoginState is a static helper: it opens
 * LoginActivity when no user id is stored and HomeActivity otherwise, then finishes the splash.
 * The permission list lives in a static BaseActivity field that this class overwrites.
 */
package com.zalrano.ff5star;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import app.callback.SplashDelayRunnable;
import common.BaseActivity;
import common.PushTokenStore;
import androidx.core.app.ActivityCompat;

public class SplashActivity extends BaseActivity {

    public static final int PERMISSION_REQUEST_CODE = 0;

    // Opens the login screen when no user id is stored, otherwise the home screen.
    public static void routeByLoginState(SplashActivity activity) {
        Log.d("Satta", "checklogin");
        Log.d("Satta", "loginididi" + PushTokenStore.getUserId(activity.getApplicationContext()));
        Intent intent;
        // getUserId must return a non-null string here because its length is read directly. An
        // empty string is treated as not logged in.
        if (PushTokenStore.getUserId(activity.getApplicationContext()).length() == 0) {
            Log.d("Satta", "In if condition");
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        } else {
            Log.d("Satta", "In else condition");
            intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        }
        activity.startActivity(intent);
        // Finishing the splash keeps it off the back stack, so back from the next screen does not
        // return to it.
        activity.finish();
    }
    public ProgressDialog progressDialog;
    public String pendingKey;
    public String pendingValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
        // INTERNET alone. The array is stored in the static BaseActivity field, which the delayed
        // request below reads.
        if (Build.VERSION.SDK_INT >= 33) {
            BaseActivity.requiredPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS};
        } else {
            BaseActivity.requiredPermissions = new String[]{Manifest.permission.INTERNET};
        }

        // onCreate runs on the UI thread, so this Handler posts to the main looper, and the
        // permission request fires 2000 ms after creation.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                ActivityCompat.requestPermissions(SplashActivity.this, BaseActivity.requiredPermissions, 1);
            }
        }, 2000);
    }

    @Override
    public final void startAfterDelay() {
        // The delay is 100 ms. The runnable is given this activity, so it can act on it when it
        // runs.
        new Handler().postDelayed(new SplashDelayRunnable(this), 100);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destruction is dismissed to avoid a leaked window, then the
        // field is cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

}
