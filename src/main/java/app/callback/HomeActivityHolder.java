package app.callback;

import com.zalrano.ff5star.HomeActivity;

/**
 * Only stores the activity and declares no methods of its own.
 */
public final class HomeActivityHolder implements z4.j_2.b_2 {

    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }

}
