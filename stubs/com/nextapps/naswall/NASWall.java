// Stand-in for the NASWall offer-wall SDK's entry (com.nextapps.naswall.NASWall). Its ad list comes
// from the NAS ad service, which is not rebuilt here: embed puts a wall saying there is no ad into
// the given container; the user id goes nowhere.
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NASWall {
    public static void init(Activity activity, boolean debug) {
    }

    public static void embed(Activity activity, ViewGroup container, String userId) {
        container.addView(wallView(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static TextView wallView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText("NAS 광고 목록이 없습니다.");
        return view;
    }
}
