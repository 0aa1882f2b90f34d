/*
 * Robolectric tests follow the app's start path: the launcher intent into IntroActivity,
 * permission grant, denial or interruption, failed config and policy replies, the install-referrer
 * lookup, the rooting check, the guide pager, the agreement gate on the front screen, nickname
 * rules on join, and login without a linked account. The idle helper advances the main looper's
 * virtual clock, so IntroActivity's delayed steps run without real waiting. Server callbacks are
 * fired directly on the activity's configCallback and policyCallback fields, because no real reply
 * arrives.
 */
package com.velnelin.cashmong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.result.AppConfigResult;
import app.api.result.PolicyResponse;
import app.core.CashPrefs;
import app.elteza.JoinDb;
import permission.TedPermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Granting all four permissions up front lets the intro go on without starting the permission
     * screen; deniedPermissionClosesTheIntro shows what happens when they are missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_NUMBERS};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PhoneScreens.checkActivities(app);
    }

    /**
     * Also checks that the manifest's launcher entry resolves to IntroActivity, then builds the
     * screen from that same intent.
     */
    private IntroActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
    }

    /**
     * idleFor moves the virtual clock forward and runs every task due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void grantedLaunchResetsOnceStoresTheDeviceAndWaitsForConfig() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The test expects the "+821012345678" form to be stored as "01012345678" in App.
        shadowOf(tm).setLine1Number("+821012345678");
        shadowOf(tm).setNetworkOperatorName("SKT");
        // A joined app and ad push turned off are seeded so the test can see the granted launch
        // clear JoinDb and turn ad push back on.
        JoinDb.updateAppJoin(app, "k1", "com.example.one", "One", null);
        App.setUseAdPush(false);
        shadowOf(app).grantPermissions(PERMISSIONS);

        IntroActivity intro = launch();
        // 600 ms of virtual time is enough here for the intro's delayed start steps to run.
        idle(600);

        assertTrue(JoinDb.getJoinAppList(app).isEmpty());
        assertTrue(App.getUseAdPush());
        // The force-update flag reads true while the intro is still waiting for the config reply.
        assertTrue(new CashPrefs(app).isForceUpdate());
        assertEquals("01012345678", App.getPhoneNo());
        assertEquals("SKT", App.getNetworkOperatorName());
        assertTrue(ShadowLog.getLogsForTag("DebugLog").stream()
                .anyMatch(log -> log.msg.equals("request nReqCode : 17")));
        // No answer comes from the hidden server: the intro stays up.
        idle(5000);
        // Even after five more seconds the intro neither finishes nor starts another screen, so
        // there is no timeout that moves on without a reply.
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void refusedConfigOrPolicyShowsTheServerMessageAndOkClosesTheIntro() {
        IntroActivity intro = launch();
        AppConfigResult config = new AppConfigResult();
        // Result code 1 is handled as a refusal, and _rsltMsg is shown to the user as it is.
        config._rsltcode = 1;
        config._rsltMsg = "점검 중입니다.";
        // The callback is invoked by hand with the code string "17", which stands in for the
        // config reply.
        intro.configCallback.onResult("17", config);
        assertRefusalClosesTheIntro(intro, "점검 중입니다.");

        // A second, fresh intro is built so the policy refusal is tested on its own;
        // getLatestAlertDialog then returns the new alert.
        intro = launch();
        PolicyResponse policy = new PolicyResponse();
        policy._rsltcode = 1;
        policy._rsltMsg = "약관을 받지 못했습니다.";
        intro.policyCallback.onResult("18", policy);
        assertRefusalClosesTheIntro(intro, "약관을 받지 못했습니다.");
    }

    /**
     * The intro stays open while the alert is up and only finishes after OK is pressed and the
     * posted work has run.
     */
    private static void assertRefusalClosesTheIntro(IntroActivity intro, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage());
        assertFalse(intro.isFinishing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void deniedPermissionClosesTheIntro() {
        IntroActivity intro = launch();
        // Without granted permissions the intro starts TedPermissionActivity, and its intent is
        // used to build that screen.
        Intent ask = shadowOf(intro).getNextStartedActivity();
        TedPermissionActivity asker = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        String[] asked = shadowOf(asker).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, which equals PERMISSION_GRANTED. Only the first entry is
        // set to PERMISSION_DENIED (-1), so one refusal is enough.
        int[] answers = new int[asked.length];
        answers[0] = PackageManager.PERMISSION_DENIED;
        asker.onRequestPermissionsResult(1, asked, answers);

        // A denial reported to TedPermissionActivity finishes the intro and shows the settings
        // toast.
        assertTrue(intro.isFinishing());
        assertEquals("광고참여를 위해 필수적인 권한입니다. 설정창으로 이동 후 권한을 허가 해주시기 바랍니다.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interruptedPermissionAnswerStartsWithoutThePhoneState() {
        IntroActivity intro = launch();
        // Android answers a permission request that was interrupted with empty arrays.
        intro.onRequestPermissionsResult(123, new String[0], new int[0]);

        // With the empty answer no phone number is read, yet the config request 17 is still sent.
        assertEquals("", App.getPhoneNo());
        assertTrue(ShadowLog.getLogsForTag("DebugLog").stream()
                .anyMatch(log -> log.msg.equals("request nReqCode : 17")));
    }

    @Test
    public void installReferrerWithoutValueStoresNothingAndEndsTheConnection() throws Exception {
        // The referrer service component on the store package, which is registered below along
        // with its bind action.
        ComponentName referrer = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(referrer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(referrer,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The stub's c method answers with only an install_referrer entry. The test expects the
        // tracking code to stay empty anyway.
        shadowOf(app).setComponentNameAndServiceForBindService(referrer, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "gad_tracking_id");
                return details;
            }
        });

        // The process starts on a phone whose Play Store answers the referrer.
        app.onCreate();
        // idle(0) runs the bind and reply work posted during onCreate.
        idle(0);

        assertEquals("", App.getTrackingCode());
        // Exactly one connection is unbound, so the referrer connection is closed once its answer
        // has been handled.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void rootedDeviceGetsTheRootingDialogAndOkCloses() {
        // Installing a package is enough to make the intro show the rooting error before anything
        // else; the test names it as an emulator.
        PackageInfo emulator = new PackageInfo();
        emulator.packageName = "com.bluestacks.home";
        shadowOf(app.getPackageManager()).installPackage(emulator);
        shadowOf(app).grantPermissions(PERMISSIONS);

        IntroActivity intro = launch();
        idle(600);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_message_rooting), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(intro.isFinishing());
        // No config request was logged, so the rooting check stops the start before request 17.
        assertFalse(ShadowLog.getLogsForTag("DebugLog").stream()
                .anyMatch(log -> log.msg.equals("request nReqCode : 17")));
    }

    @Test
    public void guideSwipesToTheLastPageAndCloseOpensFront() {
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        View close = guide.findViewById(R.id.iv_guide_close);
        // The close button stays hidden before each of the four swipes and only appears once
        // iv_dot4 is selected.
        for (int page = 1; page <= 4; page++) {
            assertEquals(View.GONE, close.getVisibility());
            swipeLeft(guide);
        }
        assertTrue(guide.findViewById(R.id.iv_dot4).isSelected());
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // Close clears the display-guide flag and starts FrontActivity.
        assertFalse(App.getDisplayGuide());
        assertEquals(FrontActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static void swipeLeft(GuideMainActivity guide) {
        // Through the window, as a finger would, so the root must take the gesture itself.
        View decor = guide.getWindow().getDecorView();
        // A press at x 250 and a release at x 50 fifty milliseconds later, with no move events in
        // between, make a 200 px leftward fling.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 300, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 300, 0));
        // 500 ms of virtual time lets the page change settle before the next swipe.
        idle(500);
    }

    @Test
    public void frontOpensJoinOnlyAfterBothAgreements() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        // After only the tv_policy tap, join shows the must-agree alert and starts nothing.
        front.findViewById(R.id.tv_policy).performClick();
        front.findViewById(R.id.btn_join).performClick();
        assertEquals("모든 약관에 동의 후 가입할 수 있습니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(front).getNextStartedActivity());

        // The ll_policy tap shows iv_policy_check, and join then starts JoinActivity.
        front.findViewById(R.id.ll_policy).performClick();
        assertEquals(View.VISIBLE, front.findViewById(R.id.iv_policy_check).getVisibility());
        front.findViewById(R.id.btn_join).performClick();
        assertEquals(JoinActivity.class.getName(),
                shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinRefusesAnEmptyOrRuleBreakingNickname() {
        // The linked ID and the ID field are filled so that only the nickname rules can refuse the
        // join.
        App.setRewardMoneyId("user@gmail.com");
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.ed_google_id)).setText("user@gmail.com");
        EditText nick = join.findViewById(R.id.ed_nick);

        // An empty nickname fails the length rule first.
        join.findViewById(R.id.btn_join).performClick();
        assertEquals("닉네임은 영문/숫자 4글자 이상 , 한글 2글자 이상입니다.", ShadowToast.getTextOfLatestToast());

        // "zaaa" meets the length rule but has "aaa", three equal characters in a row.
        nick.setText("zaaa");
        join.findViewById(R.id.btn_join).performClick();
        assertEquals("닉네임은 같은 문자를 3자리 연속 사용할 수 없습니다.\n(예 : 000,111,aaa,xxx)",
                ShadowToast.getTextOfLatestToast());

        // "abcz" has "abc", a run of three consecutive characters.
        nick.setText("abcz");
        join.findViewById(R.id.btn_join).performClick();
        assertEquals("닉네임은 3자리 이상 연속되는 문자를 사용할 수 없습니다.\n(예 : 123,432,abc,zyx)",
                ShadowToast.getTextOfLatestToast());
        // The progress bar stays hidden, so none of these refusals started a request.
        assertEquals(View.GONE, join.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void loginWithoutGoogleLinkRefuses() {
        // With no Google account linked, login is refused by a toast and no request starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("구글 아이디를 연동해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.progress_bar).getVisibility());
    }
}
