/*
 * Wraps platform calls that exist only on newer API levels. The channel methods build a
 * low-importance notification channel and remove its sound, vibration and badge. The caller must
 * apply prepareChannel and configureChannel before registering the channel, because most settings
 * of a registered channel can no longer be changed.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Platform calls that exist only on newer API levels; callers check the level first.
 */
public final class ApiCompat {

    public static final String STATUS_CHANNEL_ID = "com.zalrano.ff5starstatus_service_channel";

    /** Registers the receiver for this app's own broadcasts only (API 33+). */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The channel of the payment status service's notification (API 26+). */
    public static NotificationChannel createStatusChannel() {
        // Low importance means the notification appears without sound or a heads-up pop-up.
        return new NotificationChannel(STATUS_CHANNEL_ID, "UPI Payment Service", NotificationManager.IMPORTANCE_LOW);
    }

    /** No sound on the channel. */
    public static void prepareChannel(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    /** No vibration and no badge on the channel. */
    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.setShowBadge(false);
    }
}
