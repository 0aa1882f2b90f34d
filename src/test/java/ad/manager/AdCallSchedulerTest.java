/*
 * Checks that AdCallScheduler allows an ad call, blocks it once a next-call time is stored, and
 * allows it again once that time has passed. check runs checkAdCall with a main-looper handler and
 * returns the message's what: 1 where the test expects the call to go ahead, 0 while it must wait,
 * and -1 if no message arrived.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mmc.man.data.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCallSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private int check(AdData data) throws InterruptedException {
        final int[] what = {-1};
        new AdCallScheduler().checkAdCall(context, data, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        });
        // 200 rounds of 10 ms, about two seconds; sleeping lets an answer from another thread
        // arrive, and idle then delivers the message it posted to the paused main looper.
        for (int i = 0; i < 200 && what[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return what[0];
    }

    @Test
    public void checkAdCallWaitsForTheInterval() throws InterruptedException {
        AdData data = new AdData();
        data.major("1", "2", 1, 2, 3, "", context.getPackageName(), "app", 0, 0);
        assertEquals(1, check(data));

        // ab_interval from the stored init info: 30 s until the next call.
        AdInitInfoStore.setInitInfo(context, "{\"conf_period\":\"60000\",\"ab_interval\":\"30\"}", 0);
        AdCallScheduler scheduler = new AdCallScheduler();
        scheduler.setAdCallNextTime(context, data);
        // Waits until a nonzero next-call time can be read back before checking, since the store
        // may not be visible at once.
        for (int i = 0; i < 200 && scheduler.getAdCallNextTime(context, data) == 0; i++) Thread.sleep(10);
        assertEquals(0, check(data));

        // Writes a time 1 ms in the past under the ad's id in AdManData; commit writes
        // synchronously, so the wait is over before the next check.
        context.getSharedPreferences("AdManData", Context.MODE_PRIVATE).edit()
                .putLong(scheduler.getAdId(data), System.currentTimeMillis() - 1).commit();
        assertEquals(1, check(data));
    }
}
