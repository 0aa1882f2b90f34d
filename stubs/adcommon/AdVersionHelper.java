// Stand-in for MezzoMedia's AdMan SDK version logger (adcommon.AdVersionHelper).
package adcommon;

import android.content.Context;

import com.mmc.man.data.AdData;

import util.AdLog;

public class AdVersionHelper {
    public static void showVersion(Context context, String msg, AdData data, String usedBackground, String autoFinish) {
        AdLog.d(msg + " id : " + (data != null ? data.getId() : "") + " usedBackground : " + usedBackground
                + " autoFinish : " + autoFinish);
    }
}
