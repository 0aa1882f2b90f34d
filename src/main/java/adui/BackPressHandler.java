/*
 * Takes an activity but keeps nothing, and its onBackPressed does nothing.
 */
package adui;

import android.app.Activity;

public class BackPressHandler {
    public BackPressHandler(Activity activity) {
    }

    public void onBackPressed() {

    }
}
