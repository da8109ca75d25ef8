package com.zalrano.ff5star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import model.BidItem;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Play a main market (job 6), a starline draw (job 7), and a bid the backend refuses. */
public class PlayTest extends AppTest {

    private static final String MOBILE = "9000000060";

    /** Signs in and credits the points through the stand-in's api/creditrequest. */
    private void signInWith(String points) throws Exception {
        String token = signIn(MOBILE, "secret").get("api_token").getAsString();
        Request credit = new Request.Builder().url(backend.baseUrl() + "api/creditrequest")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("points", points).build()).build();
        new OkHttpClient().newCall(credit).execute().close();
    }

    /** Selects market 2 ("Milan Day": close only) as GameListAdapter does and opens its games. */
    private SelectGameActivity mainMarket() {
        BidItem market = new BidItem();
        market.id = "2";
        market.name = "Milan Day";
        market.type = "main";
        market.canPlayClose = true;
        MarketSession.type = "main";
        MarketSession.id = "2";
        MarketSession.selection = market;
        return Robolectric.buildActivity(SelectGameActivity.class).setup().get();
    }

    /** Taps a game cell and starts the PlayActivity it opens. */
    private PlayActivity tapGame(SelectGameActivity select, RecyclerView grid, int position) {
        waitFor(() -> grid.getChildCount() > position);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(PlayActivity.class, awaitStarted(select)).setup().get();
    }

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
        SelectGameActivity select = mainMarket();
        assertEquals(View.GONE, select.openRecycler.getVisibility());
        assertEquals("Milan Day Close", select.closeNameView.getText().toString());
        PlayActivity play = tapGame(select, select.closeRecycler, 0);
        assertEquals("single", MarketSession.gameCode);
        assertEquals("2", MarketSession.session);

        play.submitButton.performClick();
        assertEquals("Please add a bid", ShadowToast.getTextOfLatestToast());
        play.numberInput.setText("5");
        play.addButton.performClick();
        assertEquals("Please enter no of points", ShadowToast.getTextOfLatestToast());
        submit(play, "5", "10", "7", "15");
        assertTrue(play.bidsView.getText().toString().contains("Total: 25"));
        waitFor(play::isFinishing);
        assertEquals("Bid Place Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(75, backend.points(MOBILE));
        assertTrue(MarketSession.bids.isEmpty());
    }

    @Test
    public void starlineDrawBidLowersBalance() throws Exception {
        signInWith("50");
        MarketSession.type = "starline";
        MarketSession.id = "1";
        StarlineActivity starline = Robolectric.buildActivity(StarlineActivity.class).setup().get();
        waitFor(() -> starline.starlineList.getChildCount() == 6);
        assertEquals("Starline", starline.gameNameView.getText().toString());
        // The first two draws of the stand-in's "Starline" are over.
        starline.starlineList.getChildAt(0).performClick();
        assertEquals("Bidding is closed for Bazi 1", ShadowToast.getTextOfLatestToast());
        starline.starlineList.getChildAt(2).performClick();

        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class, awaitStarted(starline)).setup().get();
        assertEquals("3", MarketSession.selection.id);
        assertTrue(select.openNameView.getText().toString().startsWith("Starline Bazi 3"));
        assertEquals(View.GONE, select.closeRecycler.getVisibility());
        PlayActivity play = tapGame(select, select.openRecycler, 2);
        assertEquals("sp", MarketSession.gameCode);
        submit(play, "128", "20");
        waitFor(play::isFinishing);
        assertEquals(30, backend.points(MOBILE));
    }

    @Test
    public void refusedBidShowsErrorAndStays() throws Exception {
        signInWith("10");
        SelectGameActivity select = mainMarket();
        PlayActivity play = tapGame(select, select.closeRecycler, 1);
        submit(play, "470", "500");
        assertEquals("Error : Insufficient balance", awaitToast());
        assertFalse(play.isFinishing());
        assertEquals(1, MarketSession.bids.size());
        assertEquals(10, backend.points(MOBILE));
    }
}
