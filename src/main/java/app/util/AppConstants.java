/*
 * Compile-time constants read by the rest of the app. As static final strings, they are inlined
 * into callers.
 */
package app.util;

public class AppConstants {

    /** Sent as "pkg" in every request header. */
    public static final String APP_PKG = "com.velnelin.cashmong";

    /** Store the app is published in: "google" opens Play Store links, anything else OneStore. */
    public static final String STORE_TYPE = "google";
}
