/*
 * Stateless button listener that only dismisses the dialog it was fired from, whichever button was
 * pressed.
 */
package payment;

import android.content.DialogInterface;

/**
 * "No" in the leave-payment dialog: closes the dialog and stays on the page.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
