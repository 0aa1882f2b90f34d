// Stand-in for the AdSync offer-wall SDK's entry (com.brabelor.lib.BrabelorSession). The offer wall
// and its ad list are an ad service that is not rebuilt here: showAdsyncList opens a dialog with the
// given title that says so; the app and user ids it is given go nowhere.
package com.brabelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class BrabelorSession {
    public static void init(Context context) {
    }

    public static void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    public static void setUserId(String userId) {
    }

    public static void showAdsyncList(Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("광고 목록이 없습니다.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
