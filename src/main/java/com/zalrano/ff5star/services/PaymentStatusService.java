/*
 * Runs a foreground service that schedules three StatusTask runnables on a Handler when it gets
 * the start action. They fire 1 s, 5 s and 7 minutes after start. The start intent supplies the
 * order id. shutdown, run on the stop action, sets stopped, cancels all three posts, removes the
 * notification and stops the service. On Android O and later, onCreate registers a notification
 * channel, and the start notification is built on ApiCompat.STATUS_CHANNEL_ID.
 */
package com.zalrano.ff5star.services;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zalrano.ff5star.R;

import compat.ApiCompat;

import tasks.StatusTask;

public class PaymentStatusService extends Service {
    public static final int UNSET = 0;
    public Handler handler;
    public long startTime;
    /**
     * 7 × 60 × 1000 = 420000 ms between start and the timeout task.
     */
    public final long timeoutMillis = 7 * 60 * 1000;
    public String orderId = "";
    /** Set by shutdown(): a status reply that lands later is dropped. */
    public boolean stopped;
    public StatusTask initialCheckTask, delayedCheckTask;
    public final StatusTask timeoutTask;

    public PaymentStatusService() {
        // timeoutTask is final, so it is built here; the other two tasks are built in onCreate.
        timeoutTask = new StatusTask(this, 2);
    }

    public final void shutdown() {
        stopped = true;
        handler.removeCallbacks(initialCheckTask);
        handler.removeCallbacks(delayedCheckTask);
        handler.removeCallbacks(timeoutTask);
        // Passing true also removes the "Running..." notification.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Service callbacks run on the main thread, so this Handler posts to the main looper.
        handler = new Handler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = ApiCompat.createStatusChannel();
                ApiCompat.prepareChannel(chan);
                ApiCompat.configureChannel(chan);
                NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(chan);
            }
        }

        initialCheckTask = new StatusTask(this, 0);

        delayedCheckTask = new StatusTask(this, 1);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Every intent overwrites orderId, and the stop intent has no order_id extra, so
            // orderId becomes null on stop.
            orderId = intent.getStringExtra("order_id");
            Log.d("bhhh","checking order id "+orderId);

            String action = intent.getAction();
            if ("com.zalrano.ff5starACTION_START_FOREGROUND_SERVICE".equals(action)) {
                startTime = System.currentTimeMillis();

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, ApiCompat.STATUS_CHANNEL_ID);
                mBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);
                mBuilder.setContentTitle("UPI Payment Service");
                mBuilder.setContentText("Running...");
                mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                mBuilder.setSound(null);

                mBuilder.setVibrate(new long[]{0});

                Notification notification1 = mBuilder.build();

                // Uses notification id 1 and must follow the start action, as the activity starts
                // this service with startService.
                startForeground(1, notification1);

                // Clears earlier posts, so a repeated start reschedules the checks from this
                // moment instead of running two sets.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(initialCheckTask, 1000);
                    handler.postDelayed(delayedCheckTask, 5000);
                    handler.postDelayed(timeoutTask, timeoutMillis);

            } else if ("com.zalrano.ff5starACTION_STOP_FOREGROUND_SERVICE".equals(action)) {
                // Stop runs shutdown even when no start was received, and removing unposted
                // callbacks does nothing.
                shutdown();
            }
        }

        // Not restarted after the system kills it: the screen waiting for its status is gone too.
        return START_NOT_STICKY;
    }
}
