/*
 * Opens CreditRequestActivity from HomeActivity when the view is clicked; the activity is kept
 * only to build the Intent and start it.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import com.zalrano.ff5star.CreditRequestActivity;
import com.zalrano.ff5star.HomeActivity;

public final class CreditRequestClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public CreditRequestClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click starts a new instance, and the Intent sets no flags.
     */
    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), CreditRequestActivity.class));
    }
}
