/*
 * Checks what HomeActivity loads on start from the BackendStub and where its card, drawer and
 * bottom-bar items lead. home() counts the screen as loaded once the games list has an adapter.
 * Each navigation check takes one started intent off the queue with awaitStarted, so the checks
 * must follow the order of the clicks.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adapter.GameListAdapter;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Home and its menus. */
public class HomeActivityTest extends AppTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.gamesList.getAdapter() != null);
        return home;
    }

    @Test
    public void homeLoadsMarketsPointsHeaderAndSendsChangedToken() throws Exception {
        JsonObject user = signIn("9000000001", "secret");
        // A 500-point credit request goes straight to the BackendStub before Home opens, so the
        // points text below must read 500.
        FormBody form = new FormBody.Builder().add("points", "500").add("mobile", "9000000001").add("type", "1").build();
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "api/creditrequest")
                .header("Authorization", "Bearer " + user.get("api_token").getAsString()).post(form).build()).execute().close();
        // fcm_token2 is still empty here, so Home sees a changed token; the wait at the end passes
        // once token-2 has been copied into fcm_token2.
        prefs().edit().putString("fcm_token", "token-2").commit();

        HomeActivity home = home();
        GameListAdapter list = (GameListAdapter) home.gamesList.getAdapter();
        // Six rows, with the market Kalyan Morning at index 3.
        assertEquals(6, list.getItemCount());
        assertEquals("Kalyan Morning", list.games.get(3).name);
        assertEquals("500", ((TextView) home.findViewById(R.id.txtpoints)).getText().toString());
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The name comes from signIn's fixed registration.
        assertEquals("Test User", ((TextView) nav.getHeaderView(0).findViewById(R.id.textViewName)).getText().toString());
        waitFor(() -> "token-2".equals(prefs().getString("fcm_token2", "")));
    }

    @Test
    public void menusOpenTheirScreensAndLogoutOpensLogin() throws Exception {
        signIn("9000000002", "secret");
        HomeActivity home = home();
        home.findViewById(R.id.layoutCash).performClick();
        assertEquals(CreditRequestActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_results, 0);
        assertEquals(ResultsActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
        // setSelectedItemId fires the selection listener just as a tap would.
        home.bottomNav.setSelectedItemId(R.id.bottom_bids);
        assertEquals(MyBidsActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
        // Logout must also clear user_id; a stored user_id is what makes the splash open Home.
        assertTrue(prefs().getString("user_id", "").isEmpty());
    }
}
