/*
 * Plain holder for one starline draw row, with separate play and closed flags.
 */
package model;

public class StarlineBidItem {
    public String gameId;
    public String title;
    public boolean canPlay;
    public boolean closed;
    public String timeRange;
    public String recordNo;
}
