/*
 * Click handler that opens the help line screen, building the Intent from the application context
 * of the HomeActivity given at construction and starting it from that activity.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.zalrano.ff5star.HelpLineActivity;
import com.zalrano.ff5star.HomeActivity;

public final class HelpLineClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HelpLineClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final HomeActivity activity = this.activity;
        activity.startActivity(new Intent(activity.getApplicationContext(), HelpLineActivity.class));
    }

}
