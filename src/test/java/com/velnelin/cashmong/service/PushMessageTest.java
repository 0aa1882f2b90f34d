/*
 * Drives MyFirebaseMessagingService directly with hand-built push messages and checks what each
 * push "type" leaves behind: database rows, joined-app entries, stored preferences, broadcasts,
 * started activities and posted notifications. Each test sets the App flags it depends on, calls
 * push, then reads the effect back through Robolectric shadows or the app's own storage helpers.
 * Because the shadow broadcast and notification lists start empty for every test, the assertions
 * can index them from 0. The reward test shows that the outcome of the same push depends on login
 * state and on whether MainActivity is in front.
 */
package com.velnelin.cashmong.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.CookieManager;

import com.google.firebase.messaging.RemoteMessage;
import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AlarmScheduler;
import app.core.CashPrefs;
import app.elteza.DbHelper;
import app.elteza.JoinDb;
import storage.SharedPrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Created with the test object, so every test gets a fresh service instance that has already
     * been through onCreate.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyFirebaseMessagingService service =
            Robolectric.setupService(MyFirebaseMessagingService.class);

    @Before
    public void setUp() throws Exception {
        PhoneScreens.checkActivities(app);
    }

    /**
     * Arguments are read as key, value pairs. An odd count makes the last key read past the array
     * and throw, so callers always pass an even number.
     */
    private void push(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("cashmong@fcm");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        // The service is called directly on the current thread, so anything it does synchronously
        // is visible as soon as push returns.
        service.onMessageReceived(message.build());
    }

    /**
     * Reads every notification posted so far through the shadow NotificationManager; an empty list
     * means the push posted nothing.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void chargePushMarksTheAdChargedAddsTheJoinedAppAndNotifies() {
        DbHelper db = new DbHelper(app);
        ContentValues ad = new ContentValues();
        ad.put("key", "ad7");
        ad.put("title", "Game");
        ad.put("packageName", "com.example.game");
        // The ad row has to exist before the push, because the charge push is expected to update
        // this row's chargeSuccess column rather than insert one.
        db.insertDB("Advertise", ad);
        // The charge push is only expected to act while this setting is on.
        App.setUseChargePush(true);

        push("type", "charge_push", "pname", "com.example.game", "adkey", "ad7",
                "title", "적립 완료", "message", "100캐시 적립");

        // Only one Advertise row exists, so the query returns that row's chargeSuccess flag.
        Cursor cursor = db.query("SELECT chargeSuccess FROM Advertise WHERE key='ad7'", null);
        assertEquals("T", cursor.getString(0));
        cursor.close();
        // The push's pname ends up as the first joined app, which links the push data to JoinDb.
        assertEquals("com.example.game", JoinDb.getJoinAppList(app).get(0).getPackageName());
        assertEquals("com.velnelin.cashmong.CASHBAG_SERVICE_CHARGE_SUCCESS",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("적립 완료", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dbDeletePushClearsJoinedApps() {
        // Seeds one joined app so that the following empty-list check actually shows a deletion.
        JoinDb.updateAppJoin(app, "k1", "com.example.one", "One", null);
        push("type", "dbdel_push");
        assertTrue(JoinDb.getJoinAppList(app).isEmpty());
    }

    @Test
    public void rewardPushNeedsGoogleLoginThenStoresTheRewardAndTellsMainActivity() throws Exception {
        App.setUseAutoPoint(true);
        // The first reward push arrives with no Google cookie and no login, and the assertion
        // below expects it to store nothing.
        push("type", "rp_push", "min", "5", "max", "5", "rnd", "r1");
        assertEquals("", SharedPrefsStore.getString(app, "nativePush", ""));

        // A Google accounts cookie plus App.setLogin(true) form the state under which the next
        // reward push is acted on.
        CookieManager.getInstance().setCookie("https://accounts.google.com", "SID=abc");
        // Android starts the manifest's FirebaseInitProvider with the process; Robolectric on first use.
        app.getContentResolver().getType(Uri.parse("content://com.velnelin.cashmong.firebaseinitprovider"));
        App.setLogin(true);
        // setup() takes MainActivity up to resumed, so it counts as in front when the next push
        // arrives.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push("type", "rp_push", "min", "7", "max", "7", "rnd", "r2", "freetype", "f");
        // Drains the work the push posted to the main looper; the kill broadcast and the activity
        // start happen there.
        ShadowLooper.idleMainLooper();
        assertEquals("com.velnelin.cashmong.common.RECEIVER_KILL_NATIVE_REWORD",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NativeRewardActivity.class.getName(), opened.getComponent().getClassName());
        // The reward amount comes from min and max, both 7 here, so the amount can only be 7.
        assertEquals(7, opened.getIntExtra("rewardChargeMoney", 0));

        // MainActivity not in front: the reward is stored and a notification tells of it.
        main.pause();
        push("type", "rp_push", "min", "5", "max", "5", "rnd", "r1", "title", "포인트 도착");
        JSONObject reward = new JSONObject(SharedPrefsStore.getString(app, "nativePush", ""));
        assertEquals(5, reward.getInt("rewardChargeMoney"));
        assertEquals("r1", reward.getString("rewardRndKey"));
        assertEquals("포인트 도착", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void eventPushFollowsItsSettingWhileForcedAndMissionPushesAlwaysShow() {
        // With the event setting off, an event push posts nothing at all.
        App.setUseEventPush(false);
        push("type", "event_push", "title", "이벤트");
        assertTrue(notifications().isEmpty());

        App.setUseEventPush(true);
        push("type", "event_push", "title", "이벤트");
        push("type", "force_push", "title", "공지");
        push("type", "mission_push", "title", "미션");
        // One notification each for the event, force and mission pushes sent after the setting was
        // turned on: 3 in total.
        assertEquals(3, notifications().size());
    }

    @Test
    public void resumeServicePushOnTheMessagingThreadRestartsAutoInstallWithinHalfAnHour() throws Exception {
        // Firebase hands pushes to a worker thread that has no message loop.
        Thread messaging = new Thread(() -> push("type", "resume_svc"));
        // join() waits until the push has been handled completely on that thread before the main
        // looper is advanced.
        messaging.start();
        messaging.join();
        // Runs the main looper's clock forward 30 minutes, so anything the push scheduled within
        // that window fires.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertEquals(AlarmScheduler.ACTION_APP_AUTO_INSTALL,
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void wakeupPushStoresTheScreenOffStart() {
        // Fresh state: the flag starts false, so the true read after the push comes from the
        // wakeup push.
        assertFalse(new CashPrefs(app).isScreenOffStart());
        push("type", "wakeup_push");
        assertTrue(new CashPrefs(app).isScreenOffStart());
    }
}
