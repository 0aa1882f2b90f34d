// Stand-in for MezzoMedia's AdMan SDK logger (util.AdLog; adpage imported it as adutil.AdLog).
package util;

import android.util.Log;

public class AdLog {
    public static boolean ISLOG = false;

    public static void d(String msg) {
        if (ISLOG) Log.d("MZ_", msg);
    }

    public static void devLog(String msg) {
        if (ISLOG) Log.v("MZ_", msg);
    }

    public static void e(String msg) {
        Log.e("MZ_", msg);
    }
}
