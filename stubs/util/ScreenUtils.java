// Stand-in for MezzoMedia's AdMan SDK screen helper (adpage imported it as adutil.ScreenUtils).
package util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static float getScreenWidthInDPs(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightInDPs(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
