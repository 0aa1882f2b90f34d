// Stand-in for the AdSync SDK's log switch (com.brabelor.lib.LogUtil), set by BrabelorSession.setDebug.
package com.brabelor.lib;

public class LogUtil {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    static void setDebug(boolean on) {
        debug = on;
    }
}
