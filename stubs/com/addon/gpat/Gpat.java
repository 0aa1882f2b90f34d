// Stand-in for the Gpat ad-tracking SDK (com.addon.gpat), which has no public artifact.
// It holds only the call App makes at start-up and does nothing.
package com.addon.gpat;

import android.content.Context;

public class Gpat {

    public static void initialize(Context context, String appId, boolean debug) {
    }
}
