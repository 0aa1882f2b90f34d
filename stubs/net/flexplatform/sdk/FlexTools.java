// Stand-in for the Flex offer-wall SDK (net.flexplatform.sdk.FlexTools). Its ad list comes from the
// Flex ad service, which is not rebuilt here: FlexAdList opens a dialog saying there is no ad; the
// app key and user id go nowhere.
package net.flexplatform.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class FlexTools {
    public static void FlexAdList(Activity activity, String appKey, String userId, String orientation) {
        new AlertDialog.Builder(activity)
                .setMessage("광고 목록이 없습니다.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
