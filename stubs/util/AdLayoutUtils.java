// Stand-in for MezzoMedia's AdMan SDK layout and request helpers (util.AdLayoutUtils; adpage
// imported it as adutil.AdLayoutUtils).
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class AdLayoutUtils {

    /**
     * The largest multiple of unit that fits in size, e.g. nearSize(160, 360f) is 320.
     */
    public static int nearSize(int unit, float size) {
        return ((int) size / unit) * unit;
    }

    /**
     * With the check in use ("1"), true unless one of the app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context, String usedBackground) {
        if (!"1".equals(usedBackground)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.startsWith(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNullString(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * URL-encodes the value as UTF-8; null gives "".
     */
    public static String getEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUUIDKey() {
        return UUID.randomUUID().toString();
    }
}
