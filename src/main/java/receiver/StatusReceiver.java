/*
 * Turns a status broadcast into the end of the payment screen. Repeated pending answers from
 * polling leave the screen open. A broadcast that arrives once the activity is finishing does
 * nothing.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalrano.ff5star.UpiPaymentActivity;

/**
 * Receives PaymentStatusService's status broadcasts for UpiPaymentActivity. A final status
 * (anything but "pending") is shown and ends the screen through stopServiceAndExit.
 */
public final class StatusReceiver extends BroadcastReceiver {

    /** As passed by the screen (2); it does not change what the receiver does. */
    public final int mode;
    public final UpiPaymentActivity activity;

    public StatusReceiver(int mode, UpiPaymentActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String status = intent.getStringExtra("status");
        // The isFinishing check keeps a second final status from showing another toast after the
        // screen has begun to close.
        if (status == null || status.equals("pending") || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, "Payment status: " + status, Toast.LENGTH_LONG).show();
        UpiPaymentActivity.stopServiceAndExit(activity);
    }
}
