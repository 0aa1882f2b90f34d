/*
 * Launches MainActivity under Robolectric and drives it through its bottom tabs, the charge tab's
 * nested ad-list and sub-tabs, the settings screen, the back-to-close dialog, the banner ad chain
 * and the reward push broadcast. Most tests first store a logged-in state with loggedIn, then
 * launch, then act through tap or touch, both of which drain the main looper so that posted
 * fragment transactions and callbacks have run before the assertions. Server requests are checked
 * through the "request nReqCode" lines that appear in the DebugLog tag, and banner ad loading
 * through AdManagerTest lines. Settings and login state live in App's static setters, so every
 * test sets what it depends on before launch.
 */
package com.velnelin.cashmong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;
import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.GoogleActivity;
import com.velnelin.cashmong.service.NativeRewardActivity;
import com.zennorel.admanager.AdManager;
import com.zennorel.server.AdListServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adui.AdmissionFragment;
import adui.InviteFragment;
import adui.MainTabFragment;
import adui.MyPageFragment;
import adui.SettingFragment;
import adui.StoreFragment;
import storage.SharedPrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The Robolectric application; the same Context is used for broadcasts and SharedPrefsStore
     * reads in the reward test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by launch; tests that relaunch overwrite it, so it always refers to the most recent
     * MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The state a login response stores. */
    private void loggedIn() {
        // Every tab tap depends on this state; tapWithoutLoginOrGoogleLinkFailsTheLogin shows the
        // failure path when login is false.
        App.setLogin(true);
        App.setMyIdx(57);
        App.setNickName("몽이");
        App.setMyCash(12345);
        App.setSex(1);
        App.setBirthDay("19900101");
    }

    private void launch() {
        // setup() runs create, start and resume, so the first fragment and the initial requests
        // are already under way when launch returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Lookup is scoped to the given parent because IDs such as tab_2 exist both in the charge tab
     * and in its nested ad list. Idling afterwards runs the fragment transactions the click
     * posted.
     */
    private void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger down and up on a row (the rows act on touch, not click). */
    private void touch(int id) {
        View row = activity.findViewById(id);
        // Down and up share one timestamp and the point (1, 1), which lies inside the row, so the
        // pair reads as a single tap.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private Fragment shown() {
        // Whatever fragment currently occupies fragment_place, which is the content of the
        // selected bottom tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    /**
     * Takes the next-to-last DebugLog entry, so it relies on exactly one more DebugLog line being
     * logged after the "request nReqCode" line of the latest request.
     */
    private static String lastRequest() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DebugLog");
        return logs.get(logs.size() - 2).msg;
    }

    /** The bottom banner's "AdManagerTest" lines (each ad tried, each ManPlus failure), up to count. */
    private static List<String> bannerLog(int count) throws InterruptedException {
        // Rebuilt from scratch on each pass, so the result always reflects the full log rather
        // than piling up duplicates.
        List<String> lines = new ArrayList<>();
        // The ad list is read off the main thread.
        for (int i = 0; i < 200 && lines.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            lines.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManagerTest")) {
                // Lines carrying "TIME" are left out, so only load attempts and failure codes are
                // compared.
                if (item.msg.contains("kind: [ BANNER ]") && !item.msg.contains("TIME")) lines.add(item.msg);
            }
        }
        return lines;
    }

    @Before
    public void setUp() throws Exception {
        PhoneScreens.checkActivities((Application) context);
        // Android starts the manifest's FirebaseInitProvider with the process; Robolectric on first use.
        context.getContentResolver().getType(Uri.parse("content://com.velnelin.cashmong.firebaseinitprovider"));
        // Every device has one; the offer-wall module that Gad.init starts sends it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // On for every test, which keeps the event request out of launches;
        // failedEventRequestStillOpensTheFirstTab turns it off again to exercise that path.
        App.setDontShowTodayEvent(true);
    }

    @Test
    public void eachTabShowsItsFragmentAndIsHighlighted() {
        loggedIn();
        launch();
        int[] tabs = {R.id.rl_menu_mypage, R.id.rl_menu_charger, R.id.rl_menu_store, R.id.rl_menu_setting};
        int[] icons = {R.id.iv_menu_mypage, R.id.iv_menu_charger, R.id.iv_menu_store, R.id.iv_menu_setting};
        Class<?>[] fragments = {MyPageFragment.class, MainTabFragment.class, StoreFragment.class, SettingFragment.class};
        // For tab i, only icon i may be selected. For example, after the store tap (i = 2) only
        // iv_menu_store is selected and the other three are not.
        for (int i = 0; i < 4; i++) {
            tap(activity.findViewById(R.id.root), tabs[i]);
            assertEquals(fragments[i], shown().getClass());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, activity.findViewById(icons[j]).isSelected());
            }
        }
        // Takes the activity through its full teardown after the tab switches.
        controller.pause().stop().destroy();
    }

    @Test
    public void failedEventRequestStillOpensTheFirstTab() {
        loggedIn();
        App.setInit(true);
        App.setDontShowTodayEvent(false);
        launch();
        // The failure reply is delivered straight into the activity's callback, with no network
        // involved.
        activity.eventCallback.onError("0", "onFailure1");
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof MyPageFragment);
        assertTrue(activity.findViewById(R.id.iv_menu_mypage).isSelected());
    }

    @Test
    public void tapWithoutLoginOrGoogleLinkFailsTheLogin() {
        App.setLogin(false);
        launch();
        // Any bottom-tab tap without a login is expected to raise the failure toast.
        tap(activity.findViewById(R.id.root), R.id.rl_menu_store);
        assertEquals("로그인에 실패하였습니다.\n앱을 다시 실행해 주세요", ShadowToast.getTextOfLatestToast());
        // The activity finishes only after a delay, so the clock is moved forward 500 ms before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLoadsTheServedListOrElseTheGivenAds() throws Exception {
        loggedIn();
        // Turns on AdManager's test mode, which the test relies on for its AdManagerTest log
        // lines. It is switched off again at the end.
        AdManager.TEST = true;
        AdListServer server = AdListServer.start();
        try {
            launch();
            // With the list server running, MANPLUS is tried first, fails once, and the chain
            // continues to ADMOB, FACEBOOK and CAULY.
            assertEquals(Arrays.asList("load() - type: [ MANPLUS ], kind: [ BANNER ]",
                    "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ BANNER ], errorCode: ",
                    "load() - type: [ ADMOB ], kind: [ BANNER ]",
                    "load() - type: [ FACEBOOK ], kind: [ BANNER ]",
                    "load() - type: [ CAULY ], kind: [ BANNER ]"), bannerLog(5));
        } finally {
            // The server is stopped even when the assertion fails, so a later test never finds it
            // still serving.
            server.stop();
        }
        // Clearing the log means the second bannerLog call sees only the lines from the second
        // launch.
        ShadowLog.clear();
        launch();
        // With the server stopped, only the three fixed ads are tried, in the same order as
        // before.
        assertEquals(Arrays.asList("load() - type: [ ADMOB ], kind: [ BANNER ]",
                "load() - type: [ FACEBOOK ], kind: [ BANNER ]",
                "load() - type: [ CAULY ], kind: [ BANNER ]"), bannerLog(3));
        AdManager.TEST = false;
    }

    @Test
    public void backAsksBeforeClosing() {
        loggedIn();
        launch();
        activity.onBackPressed();
        TextView title = activity.findViewById(R.id.title);
        // The title's grandparent is the container of the close prompt; it is expected to be
        // visible while the activity keeps running.
        assertEquals(View.VISIBLE, ((View) title.getParent().getParent()).getVisibility());
        assertEquals("캐시몽을 종료하시겠습니까?", title.getText().toString());
        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.root), R.id.btn_confirm);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myPageRefreshesAndItsMenuOpensTheChargeHistory() {
        loggedIn();
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_mypage);
        // The refresh starts after a delay, so the clock is moved forward 500 ms before the
        // progress bar and request 19 are checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals("request nReqCode : 19", lastRequest());

        touch(R.id.ll_charge_history);
        assertEquals(HistoryChargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargeTabShowsOneOfferWallPerOfferName() {
        loggedIn();
        // Four offer names are listed; the ad list's first tab is the gpa list, so igaw, nas, flex
        // and adsync follow it as tab_1 and onward.
        App.setOfferOrder("igaw,nas,flex,adsync");
        App.setAdShown(true);
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_charger);
        View adList = activity.findViewById(R.id.child_fragment_container);
        ViewGroup walls = activity.findViewById(R.id.thirdPartyAd);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gpaAd).getVisibility());
        // Only the gpa list shows at first; the container for third-party walls stays hidden.
        assertEquals(View.GONE, walls.getVisibility());

        tap(adList, R.id.tab_1);
        assertEquals(View.GONE, activity.findViewById(R.id.gpaAd).getVisibility());
        // Exactly one wall view is attached for the selected offer.
        assertEquals(1, walls.getChildCount());
        ApOfferWallLayout igaw = (ApOfferWallLayout) walls.getChildAt(0);

        tap(adList, R.id.tab_2);
        assertEquals(1, walls.getChildCount());
        // Switching to nas swaps the child rather than adding to it; this nas wall shows its
        // empty-list text.
        assertEquals("NAS 광고 목록이 없습니다.", ((TextView) walls.getChildAt(0)).getText().toString());
        // The wall left behind is destroyed with its view.
        assertEquals(0, igaw.getChildCount());

        // The charge tab's own sub-tabs: missions, then invite (which asks for its info, 47).
        View chargeTab = shown().getView();
        // chargeTab is the outer fragment's view, so this tab_2 is the charge tab's own sub-tab,
        // not the ad list's.
        tap(chargeTab, R.id.tab_2);
        assertTrue(shown().getChildFragmentManager().findFragmentById(R.id.child_fragment_container) instanceof AdmissionFragment);
        tap(chargeTab, R.id.tab_3);
        assertTrue(shown().getChildFragmentManager().findFragmentById(R.id.child_fragment_container) instanceof InviteFragment);
        // The invite sub-tab asks for invite info as soon as it is shown.
        assertEquals("request nReqCode : 47", lastRequest());

        tap(activity.findViewById(R.id.root), R.id.rl_menu_store);
        assertEquals(StoreFragment.class, shown().getClass());
        // Back on the charge tab, its invite sub-tab is still the one shown and highlighted.
        tap(activity.findViewById(R.id.root), R.id.rl_menu_charger);
        assertTrue(shown().getChildFragmentManager().findFragmentById(R.id.child_fragment_container) instanceof InviteFragment);
        // Black title text marks the selected sub-tab, so this checks that the highlight came back
        // along with the fragment.
        assertEquals(Color.BLACK, ((TextView) shown().getView().findViewById(R.id.tab_title_3)).getCurrentTextColor());
        controller.pause().stop().destroy();
    }

    @Test
    public void chargeTabShowsTheGpaListAtAnyPlaceAndIgnoresTabsWithNoOffer() {
        loggedIn();
        // With "igaw,gpa" the tabs are gpa, igaw, gpa, so gpa appears both as the fixed first tab
        // and in its listed place.
        App.setOfferOrder("igaw,gpa");
        App.setAdShown(true);
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_charger);
        View adList = activity.findViewById(R.id.child_fragment_container);
        // Tabs gpa, igaw, gpa.
        tap(adList, R.id.tab_2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gpaAd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.thirdPartyAd).getVisibility());
        // tab_3 is the gpa entry from the offer order, and it shows the same gpa list again.
        tap(adList, R.id.tab_3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gpaAd).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void settingSwitchIsStoredAndSurvivesReopening() {
        loggedIn();
        App.setUseAdPush(true);
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_setting);
        CheckBox adPush = activity.findViewById(R.id.check_use_push_ad);
        assertTrue(adPush.isChecked());
        // The click stores the new value at once; the following read from App checks the stored
        // setting, not the view.
        adPush.performClick();
        assertFalse(App.getUseAdPush());
        controller.pause().stop().destroy();

        // A fresh launch has to read the stored value back to show the box unchecked.
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_setting);
        assertFalse(((CheckBox) activity.findViewById(R.id.check_use_push_ad)).isChecked());
    }

    @Test
    public void settingOpensGoogleLinkAndMemberOutAsksForTheExactWord() {
        loggedIn();
        launch();
        tap(activity.findViewById(R.id.root), R.id.rl_menu_setting);
        touch(R.id.rl_google_link);
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("https://accounts.google.com", google.getStringExtra("URL"));

        touch(R.id.rl_member_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = dialog.findViewById(R.id.btn_ok);
        EditText word = dialog.findViewById(R.id.ed_member_out);
        // A trailing space is not an exact match, so OK stays disabled.
        word.setText("회원탈퇴 ");
        assertFalse(ok.isEnabled());
        word.setText("회원탈퇴");
        ok.performClick();
        // Only the exact word enables OK, and pressing it sends request 38.
        assertEquals("request nReqCode : 38", lastRequest());
    }

    @Test
    public void rewardPushOpensTheRewardScreen() {
        loggedIn();
        launch();
        // The stored JSON matches what the reward push stores when MainActivity is not in front,
        // so the broadcast below replays that case.
        SharedPrefsStore.setValue(context, "nativePush",
                "{\"rewardChargeMoney\":30,\"rewardRndKey\":\"r1\",\"freetype\":\"f\"}");
        // The package is set so the broadcast reaches only this app's receivers.
        context.sendBroadcast(new Intent("com.velnelin.cashmong.ACTION_POINT_PUSH").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeRewardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("rewardRndKey"));

        // The reward screen is started with exactly the Intent MainActivity produced, so its
        // extras drive what it shows.
        NativeRewardActivity reward = Robolectric.buildActivity(NativeRewardActivity.class, opened).setup().get();
        assertEquals("30P", ((TextView) reward.findViewById(R.id.tv_reward)).getText().toString());
        // Opening the reward screen is expected to clear the stored reward, so the same reward is
        // not shown a second time.
        assertEquals("", SharedPrefsStore.getString(context, "nativePush", ""));
        context.sendBroadcast(new Intent("com.velnelin.cashmong.common.RECEIVER_KILL_NATIVE_REWORD").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(reward.isFinishing());
    }
}
