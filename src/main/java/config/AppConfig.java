/*
 * Holds shared values in static fields that every screen reads and writes; the private constructor
 * keeps the class from being instantiated.
 */
package config;

/**
 * Values loaded from the backend and shared between screens.
 */
public final class AppConfig {

    public static int points;
    public static String contactNumber = "";
    public static String whatsappNumber = "";
    public static String lastBidType = "";

    private AppConfig() {
    }
}
