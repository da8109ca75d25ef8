/*
 * Exercises the list screens with data put on the BackendStub through its API rather than through
 * the app. call() posts form fields, or sends a GET when there are none, with the test user's
 * bearer token. listOf waits for a RecyclerView's adapter, and row binds one position by hand so
 * that text() can read it. text() joins every TextView of a row depth-first with "|". Row texts
 * are matched whole, so changing a row layout's child order, or adding a TextView, changes these
 * strings.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DisplayResultCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalrano.ff5star.helpers.Ff5starApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;

/**
 * My bids, results, transactions, deposit and withdraw history, notifications, game rates
 * and how to play.
 */
public class ListScreensTest extends AppTest {

    private static final String MOBILE = "9000000030";
    /**
     * Set by signInUser and sent by call(), so signInUser must run first in every test that uses
     * call().
     */
    private String token;

    private void signInUser() throws Exception {
        token = signIn(MOBILE, "secret").get("api_token").getAsString();
    }

    /** Form POST (or GET when no fields) as the signed-in user; returns the reply body. */
    private String call(String path, String... kv) throws Exception {
        // The bearer header is sent even for a GET.
        Request.Builder b = new Request.Builder().url(backend.baseUrl() + path).header("Authorization", "Bearer " + token);
        if (kv.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            // kv holds name and value pairs, so its length must be even.
            for (int i = 0; i < kv.length; i += 2) {
                form.add(kv[i], kv[i + 1]);
            }
            b.post(form.build());
        }
        // The reply body is read whole before the response closes.
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    private void bid(String game, String number) throws Exception {
        // Places one 10-point bid on main market 1, session 1. The bids value is a JSON array
        // built by hand, so number must need no escaping.
        call("api/playbid", "market_type", "main", "market_id", "1", "game", game, "session", "1",
                "bids", "[{\"number\":\"" + number + "\",\"points\":\"10\"}]");
    }

    private static RecyclerView listOf(Activity a) {
        // Every list screen here uses this one view id, so a single helper fits them all.
        RecyclerView list = a.findViewById(R.id.chat_list_view);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Binds row pos of the list's adapter and returns it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int pos) {
        // Raw types let any adapter be driven without knowing its holder type.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The row's own view type is used, so header rows and plain rows get their matching
        // layouts.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** The texts of a row's TextViews, joined by "|". */
    private static String text(View v) {
        // Any view that is not a TextView is cast to ViewGroup, so rows must hold only texts and
        // layouts.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            // For example, a row whose children read 5, a date, 10 and 0 gives 5|date|10|0.
            s.append(i == 0 ? "" : "|").append(text(g.getChildAt(i)));
        }
        return s.toString();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup drives the activity to resumed; with no intent, Robolectric supplies a default
        // one.
        return (intent == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, intent)).setup().get();
    }

    @Test
    public void myBidsOpensMarketBidsAndRadioReloadsByGame() throws Exception {
        signInUser();
        // Funds the account with 100 points before the two 10-point bids.
        call("api/creditrequest", "points", "100", "mobile", MOBILE, "type", "1");
        bid("single", "5");
        bid("jodi", "55");
        MyBidsActivity m = start(MyBidsActivity.class, null);
        RecyclerView markets = listOf(m);
        // starline, starline2, jackpot, then the markets
        assertEquals(6, markets.getAdapter().getItemCount());
        // Index 3 is the first market, after the three fixed starline and jackpot rows.
        View kalyan = row(markets, 3);
        assertEquals("Kalyan Morning", text(kalyan));
        kalyan.performClick();
        Intent open = awaitStarted(m);
        assertEquals(DisplayBidsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("main", open.getStringExtra("type"));
        // The id extra is the market id, matching the market_id 1 that bid() uses.
        assertEquals("1", open.getStringExtra("id"));

        DisplayBidsActivity d = start(DisplayBidsActivity.class, open);
        RecyclerView bids = listOf(d);
        // Only the single bid shows at first; the jodi bid appears after switching.
        assertEquals(1, bids.getAdapter().getItemCount());
        // The pattern is number 5, a non-empty middle text, 10 points and 0.
        assertTrue(text(row(bids, 0)).matches("5\\|.+\\|10\\|0"));
        // Kept so the wait below can see that the reload put in a new adapter.
        RecyclerView.Adapter<?> singles = bids.getAdapter();
        ((RadioButton) d.findViewById(R.id.jodi)).setChecked(true);
        // Checking jodi sets gameType to 2 at once, before the reload answers.
        assertEquals("2", d.gameType);
        // The reload puts in a new adapter rather than changing the old one, so waiting on the
        // adapter's identity detects it.
        waitFor(() -> bids.getAdapter() != singles);
        assertTrue(text(row(bids, 0)).startsWith("55|"));
        // The dialog must be closed once the reload has landed.
        assertFalse(d.progressDialog.isShowing());
    }

    @Test
    public void resultsSplitMainIntoOpenCloseAndStarlineIntoDraws() throws Exception {
        signInUser();
        ResultsActivity r = start(ResultsActivity.class, null);
        // Row 3 opens a main-market result, as the type extra checked below confirms.
        row(listOf(r), 3).performClick();
        Intent open = awaitStarted(r);
        assertEquals(DisplayResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("main", open.getStringExtra("type"));

        // The raw results are read from the BackendStub, so the expectations follow whatever it
        // serves.
        JsonArray data = JsonParser.parseString(call("api/result/lottery/main", "id", "1"))
                .getAsJsonObject().getAsJsonArray("data");
        String first = data.get(0).getAsJsonObject().get("result").getAsString(); // "123-66-789"
        DisplayResultActivity shown = start(DisplayResultActivity.class, open);
        RecyclerView main = listOf(shown);
        // Nine rows in all; row 0 is a header of view type 1 that carries the first entry's date.
        assertEquals(9, main.getAdapter().getItemCount());
        assertEquals(1, main.getAdapter().getItemViewType(0));
        assertEquals(data.get(0).getAsJsonObject().get("date").getAsString(), text(row(main, 0)));
        // The open row is the label, the first three characters as pattern and the character at
        // index 4 as digit; for 123-66-789 that is Open|123|6.
        assertEquals("Open|" + first.substring(0, 3) + "|" + first.charAt(4), text(row(main, 1)));
        // The close row takes its pattern from index 7 and its digit from index 5, so 123-66-789
        // gives Close|789|6.
        assertEquals("Close|" + first.substring(7) + "|" + first.charAt(5), text(row(main, 2)));
        GridLayoutManager.SpanSizeLookup span = ((GridLayoutManager) main.getLayoutManager()).getSpanSizeLookup();
        // A header spans all 8 grid columns, while a result row takes one.
        assertEquals(8, span.getSpanSize(0));
        assertEquals(1, span.getSpanSize(1));
        // A close digit published before its pattern ("123-66") leaves the close row out.
        new DisplayResultCallback(shown).onResponse(null, Response.success(JsonParser.parseString(
                "{\"status\":\"success\",\"data\":[{\"date\":\"16-12-2026\",\"id\":\"1\",\"result\":\"123-66\"}]}")
                .getAsJsonObject()));
        // Two items: the header and the open row.
        assertEquals(2, shown.resultList.getAdapter().getItemCount());

        // A starline day is a header and its six draws; result7..result12 are null and skipped.
        Intent starline = new Intent(r, DisplayResultActivity.class).putExtra("type", "starline").putExtra("id", "1");
        RecyclerView draws = listOf(start(DisplayResultActivity.class, starline));
        // 21 rows make three days of one header plus six draws each, 3 × 7.
        assertEquals(21, draws.getAdapter().getItemCount());
        // A draw row reads draw 1, a three-digit pattern and one digit.
        assertTrue(text(row(draws, 1)).matches("1\\|\\d{3}\\|\\d"));
        // Row 7 is the second day's header, since rows 0 to 6 are day one.
        assertEquals(1, draws.getAdapter().getItemViewType(7));
    }

    @Test
    public void transactionsAndHistoriesShowRecordedRequests() throws Exception {
        signInUser();
        call("api/creditrequest", "points", "500", "mobile", MOBILE, "type", "1");
        // Withdraws 200 of the 500 just credited, leaving a balance of 300.
        call("api/debitrequest", "points", "200", "type", "1");

        RecyclerView all = listOf(start(TransactionsActivity.class, null));
        assertEquals(2, all.getAdapter().getItemCount());
        // Newest first: the withdrawal with points 200 and balance 300, then the credit with
        // balance 500.
        assertTrue(text(row(all, 0)).matches("Withdraw request\\|.+\\|200\\|300"));
        assertTrue(text(row(all, 1)).matches("Points added\\|.+\\|500\\|500"));

        RecyclerView deposits = listOf(start(DepositHistoryActivity.class, null));
        assertEquals(1, deposits.getAdapter().getItemCount());
        // A deposit row ends with its points and status; this credit is recorded as approved.
        assertTrue(text(row(deposits, 0)).endsWith("|500|approved"));

        RecyclerView withdrawals = listOf(start(WithdrawHistoryActivity.class, null));
        assertEquals(1, withdrawals.getAdapter().getItemCount());
        // The withdrawal is still pending.
        assertTrue(text(row(withdrawals, 0)).endsWith("|200|pending"));
    }

    @Test
    public void listFailsWithTryAgainWhenBackendIsDown() throws Exception {
        signInUser();
        // Port 1 on the loopback address normally has no listener, so the connection fails
        // outright instead of getting an HTTP error.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", "http://127.0.0.1:1/").commit();
        // Moves the app's next client onto the dead address.
        Ff5starApp.retrofit = null;
        TransactionsActivity t = start(TransactionsActivity.class, null);
        assertEquals("Try again", awaitToast());
        // A failed connection must close the dialog as well as show the toast.
        assertFalse(t.progressDialog.isShowing());
    }

    @Test
    public void notificationsListNewestFirst() throws Exception {
        signInUser();
        RecyclerView list = listOf(start(NotificationsActivity.class, null));
        // Newest first puts the welcome message in row 0, where the row's last text holds the
        // content.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0)).endsWith("|Welcome to FF5 Star."));
    }

    @Test
    public void gameRatesShowHeadingsAndRatesForTen() throws Exception {
        signInUser();
        GameRateActivity g = start(GameRateActivity.class, null);
        LinearLayout content = g.layoutContent;
        // three headings, then 3 + 1 + 4 rate rows
        waitFor(() -> content.getChildCount() == 11);
        assertEquals("Starline Game Rates", text(content.getChildAt(0)));
        // A rate row shows the game and what 10 points win; the spacing in the expected text must
        // match exactly.
        assertEquals("Single| 10 ka  95.0", text(content.getChildAt(1)));
        // Index 4 comes after the first heading at 0 and its three rate rows at 1 to 3.
        assertEquals("Jackpot Game Rates", text(content.getChildAt(4)));
        assertFalse(g.progressDialog.isShowing());
    }

    @Test
    public void howToPlayShowsHtmlAsText() throws Exception {
        signInUser();
        HowToPlayActivity h = start(HowToPlayActivity.class, null);
        // Waits for any text at all, since the content arrives from the BackendStub.
        waitFor(() -> h.contentText.getText().length() > 0);
        // Raw tags would put markup before these words, so this start shows the HTML was turned
        // into text.
        assertTrue(h.contentText.getText().toString().startsWith("Pick a market, a game"));
    }
}
