/*
 * Plain data holder for a market row: open and close each have a playable flag and a time string.
 */
package model;

/**
 * A market, or a starline draw being played: type is "main", "starline" or "jackpot".
 */
public class BidItem {
    public String id;
    public String name;
    public String type;
    public boolean canPlayOpen;
    public String openTime;
    public boolean canPlayClose;
    public String closeTime;
}
