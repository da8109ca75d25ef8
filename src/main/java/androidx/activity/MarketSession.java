/*
 * Holds the play state as static fields shared by the list adapters, SelectGameActivity and
 * PlayActivity. Each screen writes its part before starting the next, and the next screen reads it
 * back, so the order of those writes matters. Values last until they are overwritten; PlayActivity
 * replaces bids on a fresh start.
 */
package androidx.activity;

import java.util.ArrayList;

import model.Bid;
import model.BidItem;

/**
 * What is being played: the market or draw picked on the home list, the game and session picked
 * on SelectGameActivity, and the bids entered on PlayActivity and not yet sent.
 */
public final class MarketSession {

    // The market, or the starline draw, being played.
    public static BidItem selection;
    // "main", "starline" or "jackpot".
    public static String type = "";
    // The market id.
    public static String id = "";
    // The starline's name, shown on SelectGameActivity.
    public static String displayName = "";
    // The bids entered on PlayActivity and not yet sent.
    public static ArrayList<Bid> bids = new ArrayList<>();
    // The game code picked: "single", "jodi", "sp" or "cp".
    public static String gameCode = "";
    // The session picked: "1" open, "2" close.
    public static String session = "";

    /**
     * The private constructor stops the class from being instantiated, so all use goes through the
     * static fields.
     */
    private MarketSession() {
    }
}
