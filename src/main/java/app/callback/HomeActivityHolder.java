package app.callback;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.zalrano.ff5star.CreditRequestActivity;
import com.zalrano.ff5star.HelpLineActivity;
import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.MyBidsActivity;
import com.zalrano.ff5star.R;
import com.zalrano.ff5star.TransactionsActivity;

/**
 * The home screen's bottom bar: My Bids, Transactions, Add points and Help line open their
 * screens; Home stays on the home screen.
 */
public final class HomeActivityHolder implements NavigationBarView.OnItemSelectedListener {

    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = null;
        if (id == R.id.bottom_bids) {
            screen = MyBidsActivity.class;
        } else if (id == R.id.bottom_transactions) {
            screen = TransactionsActivity.class;
        } else if (id == R.id.bottom_add_points) {
            screen = CreditRequestActivity.class;
        } else if (id == R.id.bottom_help) {
            screen = HelpLineActivity.class;
        }
        if (screen == null) {
            return true;
        }
        activity.startActivity(new Intent(activity.getApplicationContext(), screen));
        // Home stays the selected item when the user comes back.
        return false;
    }

}
