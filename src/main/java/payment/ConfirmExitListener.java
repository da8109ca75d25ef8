/*
 * Dialog button listener that ignores which dialog and button fired it and always passes the
 * activity it was built with to UpiPaymentActivity.stopServiceAndExit.
 */
package payment;

import android.content.DialogInterface;

import com.zalrano.ff5star.UpiPaymentActivity;

/**
 * "Yes" in the leave-payment dialog: stops the status service and leaves the screen.
 */
public final class ConfirmExitListener implements DialogInterface.OnClickListener {

    public final UpiPaymentActivity activity;

    public ConfirmExitListener(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpiPaymentActivity.stopServiceAndExit(activity);
    }
}
