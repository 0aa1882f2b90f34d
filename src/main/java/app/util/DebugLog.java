/*
 * Two static helpers, debug and error, that write to android.util.Log under one fixed tag. A null
 * message prints as "null".
 */
package app.util;

import android.util.Log;

/**
 * Log of the network layer (requests and responses).
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
