/*
 * Four static helpers, one per log level, that forward to android.util.Log. The shared tag lets
 * all of the app's lines be filtered together.
 */
package app.util;

import android.util.Log;

/**
 * App log under one tag. A null message (for example a null e.getMessage()) is logged as "null".
 */
public class Logger {

    private static final String TAG = "Cashmong";

    public static void d(String msg) {
        // String.valueOf keeps a null message from reaching Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
