// Stand-in for the NASWall SDK's offer-wall screen logic (obfuscated as com.nextapps.naswall.e_2),
// driven by app.offerwall.WallActivity from its lifecycle: n() onCreate, F() onResume, E() onPause,
// D() onDestroy, u() finish, C() Back. The NAS ad list is not rebuilt: the screen shows the empty
// wall, and Back closes it.
package com.nextapps.naswall;

import android.app.Activity;

public class e_2 {
    private final Activity activity;

    public e_2(Activity activity) {
        this.activity = activity;
    }

    public void n() {
        activity.setContentView(NASWall.wallView(activity));
    }

    public void F() {
    }

    public void E() {
    }

    public void D() {
    }

    public void u() {
    }

    public void C() {
        activity.finish();
    }
}
