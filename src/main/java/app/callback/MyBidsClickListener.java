/*
 * Opens MyBidsActivity from HomeActivity with a plain Intent built from the application context.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.MyBidsActivity;

public final class MyBidsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MyBidsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * A new MyBidsActivity is started on every click.
     */
    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MyBidsActivity.class));
    }
}
