/*
 * Drives AdManPage.request under two refusal conditions and checks the fail code each one reports
 * through onAdFailCode. It also checks that no dialog was shown. failCode waits about two seconds
 * at most for the code, idling the main looper, and ignores the other listener callbacks.
 */
package adpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.mmc.man.data.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import adcommon.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class AdManPageTest {
    /**
     * Built afresh for each test method, since JUnit makes a new instance per test; setup takes
     * the activity through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String failCode() throws InterruptedException {
        final String[] code = {null};
        AdData data = new AdData();
        // Uses the test activity's own package name, so only the network or foreground condition
        // differs between the two tests.
        data.major("7", "2", 1, 2, 3, "", activity.getPackageName(), "app", 0, 0);
        AdManPage page = new AdManPage(activity);
        page.setData(data, new AdEventListener() {
            public void onAdErrorCode(Object obj, String id, String type, String c, String json) {}
            public void onAdEvent(Object obj, String id, String type, String c, String json) {}
            public void onAdSuccessCode(Object obj, String id, String type, String c, String json) {}
            public void onPermissionSetting(Object obj, String id) {}

            public void onAdFailCode(Object obj, String id, String type, String c, String json) {
                code[0] = c;
            }
        });
        page.request(new Handler(Looper.getMainLooper()));
        // Polls in 10 ms steps up to 200 times; the code stays null if no fail code arrives, which
        // fails the test's assertion.
        for (int i = 0; i < 200 && code[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The refusal must come before any dialog is created, so there is no latest dialog.
        assertNull(ShadowDialog.getLatestDialog());
        return code[0];
    }

    @Test
    public void refusesWhenOffline() throws InterruptedException {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("1000", failCode());
    }

    @Test
    public void refusesInTheBackground() throws InterruptedException {
        // An empty process list means the app is not found among running processes, and the page
        // reports fail code 5000 for that.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        assertEquals("5000", failCode());
    }
}
