/*
 * Plays bids end to end, starting from the home list. Each test signs in with a credited balance,
 * taps a row to reach a market or starline screen, taps a game cell, then adds number and points
 * pairs and submits them. Robolectric only records started activities, so every next screen is
 * built by hand from the intent the previous one launched. MarketSession is static state shared
 * across these screens, so the tests read gameCode, session, selection and bids from it after each
 * tap. Each test ends by checking the toast and the backend's balance for the mobile.
 */
package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** From the home list, play a main market and a starline draw; a refused bid. */
public class PlayTest extends AppTest {

    private static final String MOBILE = "9000000060";

    /** Signs in and credits the points through the stand-in's api/creditrequest. */
    private void signInWith(String points) throws Exception {
        // The credit is sent by OkHttp as an authenticated creditrequest call made outside the
        // app. The balances asserted later start from this amount.
        String token = signIn(MOBILE, "secret").get("api_token").getAsString();
        Request credit = new Request.Builder().url(backend.baseUrl() + "api/creditrequest")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("points", points).build()).build();
        // execute blocks until the reply arrives, and close releases the response body; the reply
        // itself is not checked.
        new OkHttpClient().newCall(credit).execute().close();
    }

    /** Starts Home and taps a row of its list: starline, starline2, jackpot, then the markets. */
    private <T extends Activity> T fromHome(int position, Class<T> screen) {
        // Asserts that the launched intent targets the expected class. That same intent then
        // builds the screen, so the extras it carries reach it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.gamesList, position);
        Intent next = awaitStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void tap(RecyclerView list, int position) {
        // First waits until the adapter holds the row, then scrolls so RecyclerView binds a holder
        // for it, then waits for that holder. Clicking before either wait has passed would find no
        // view to click.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a game cell and starts the PlayActivity it opens. */
    private PlayActivity tapGame(SelectGameActivity select, RecyclerView grid, int position) {
        tap(grid, position);
        return Robolectric.buildActivity(PlayActivity.class, awaitStarted(select)).setup().get();
    }

    /**
     * Arguments are read in pairs: number, then points. An odd count throws
     * ArrayIndexOutOfBoundsException at the last number. Every pair is added through addButton,
     * and a single submit click then sends them all.
     */
    private static void submit(PlayActivity play, String... numberPoints) {
        for (int i = 0; i < numberPoints.length; i += 2) {
            play.numberInput.setText(numberPoints[i]);
            play.pointsInput.setText(numberPoints[i + 1]);
            play.addButton.performClick();
        }
        play.submitButton.performClick();
    }

    @Test
    public void mainMarketBidLowersBalance() throws Exception {
        signInWith("100");
        // Row 4 is "Milan Day": its open session is over, its close session is playable.
        SelectGameActivity select = fromHome(4, SelectGameActivity.class);
        // A hidden open recycler and a close title mark this as a screen that only offers the
        // close session.
        assertEquals(View.GONE, select.openRecycler.getVisibility());
        assertEquals("Milan Day Close", select.closeNameView.getText().toString());
        PlayActivity play = tapGame(select, select.closeRecycler, 0);
        assertEquals("single", MarketSession.gameCode);
        assertEquals("2", MarketSession.session);

        // An empty submit and an add without points are both refused locally with a toast, before
        // any request is made.
        play.submitButton.performClick();
        assertEquals("Please add a bid", ShadowToast.getTextOfLatestToast());
        play.numberInput.setText("5");
        play.addButton.performClick();
        assertEquals("Please enter no of points", ShadowToast.getTextOfLatestToast());
        // The two bids, 10 points on 5 and 15 on 7, total 25. From the 100 credited this leaves
        // 75, and MarketSession.bids must be cleared once the bids are placed.
        submit(play, "5", "10", "7", "15");
        assertTrue(play.bidsView.getText().toString().contains("Total: 25"));
        // The submit reply is asynchronous, so the test waits for the screen to finish before
        // reading the success toast.
        waitFor(play::isFinishing);
        assertEquals("Bid Place Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(75, backend.points(MOBILE));
        assertTrue(MarketSession.bids.isEmpty());
        // Both singles show under My Bids.
        Intent myBids = new Intent(play, DisplayBidsActivity.class).putExtra("type", "main").putExtra("id", "2");
        // Asks for main-market bids on id 2; the list must hold exactly the two singles placed
        // above.
        DisplayBidsActivity d = Robolectric.buildActivity(DisplayBidsActivity.class, myBids).setup().get();
        waitFor(() -> d.bidList.getAdapter() != null && d.bidList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void starlineDrawBidLowersBalance() throws Exception {
        signInWith("50");
        StarlineActivity starline = fromHome(0, StarlineActivity.class);
        // The first two of the stand-in's six "Starline" draws are over.
        tap(starline.starlineList, 0);
        // Tapping draw 1, which is closed, only shows a toast. The list still holds all six draws
        // under the Starline title.
        assertEquals(6, starline.starlineList.getAdapter().getItemCount());
        assertEquals("Starline", starline.gameNameView.getText().toString());
        assertEquals("Bidding is closed for Bazi 1", ShadowToast.getTextOfLatestToast());
        // Position 2 is draw 3, the first draw still open. It starts SelectGameActivity with
        // selection id 3 and shows only the open recycler.
        tap(starline.starlineList, 2);

        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class, awaitStarted(starline)).setup().get();
        assertEquals("3", MarketSession.selection.id);
        assertTrue(select.openNameView.getText().toString().startsWith("Starline Bazi 3"));
        assertEquals(View.GONE, select.closeRecycler.getVisibility());
        // Cell 2 of the open grid is sp. One bid of 20 points on 128 takes the 50 credited down to
        // 30.
        PlayActivity play = tapGame(select, select.openRecycler, 2);
        assertEquals("sp", MarketSession.gameCode);
        submit(play, "128", "20");
        waitFor(play::isFinishing);
        assertEquals(30, backend.points(MOBILE));
    }

    @Test
    public void refusedBidShowsErrorAndStays() throws Exception {
        // Ten points cannot cover a 500-point bid. The error toast must appear, the screen must
        // stay open, the bid must stay in MarketSession.bids and the balance must not change.
        signInWith("10");
        SelectGameActivity select = fromHome(4, SelectGameActivity.class);
        PlayActivity play = tapGame(select, select.closeRecycler, 1);
        submit(play, "470", "500");
        assertEquals("Error : Insufficient balance", awaitToast());
        assertFalse(play.isFinishing());
        assertEquals(1, MarketSession.bids.size());
        assertEquals(10, backend.points(MOBILE));
    }
}
