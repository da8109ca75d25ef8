/*
 * Immutable holder: all three fields are final and set once by the constructor, so an item never
 * changes after it is created.
 */
package model;

/**
 * A game on SelectGameActivity's grids: its icon, its name and the code sent with its bids.
 */
public class GameItem {
    public final int icon;
    public final String name;
    public final String code;

    public GameItem(int icon, String name, String code) {
        this.icon = icon;
        this.name = name;
        this.code = code;
    }
}
