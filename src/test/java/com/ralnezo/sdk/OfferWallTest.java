/*
 * Exercises the offer-wall module end to end against a GadServer started for each test. setUp
 * registers the phone's system screens, sets ANDROID_ID and calls Gad.init; each test then drives
 * the list fragment, the GadDialogActivity screens and the help desk through clicks. The helpers
 * chain in a fixed order. showList hosts the list and waits for rows, openOffer taps a row and
 * builds the activity its intent names, join taps join and returns the intent started, and page
 * selects a help-desk tab. Server replies arrive asynchronously, so waitFor alternates main-looper
 * idling with real sleeps until a condition holds or ten seconds pass.
 */
package com.ralnezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnezo.sdk.filter.AdTypeFilter;
import com.ralnezo.sdk.ui.GadDialogActivity;
import com.ralnezo.sdk.ui.fragment.GadPerformFragment;
import com.ralnezo.server.GadServer;
import com.velnelin.cashmong.PhoneScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The offer wall as the app reaches it: Gad.init, then the offer list in an activity, against the
 * stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private GadServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it.
        server = GadServer.start();
        app = RuntimeEnvironment.getApplication();
        // Must run before anything starts a system screen, such as the store page or the photo
        // picker used below.
        PhoneScreens.checkActivities(app);
        // Every device has one; the module sends it with each request.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Gad.init(app, "YOUR_GAD_APP_KEY", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheServersOffersOfTheFilteredTypes() {
        // Blocking type 3 hides the review mission and keeps the install and visit offers;
        // allowing only type 3 reverses this, so both filter modes are checked against the same
        // server list.
        List<String> shown = texts(showList(without(3)));
        assertTrue(shown.contains("가계부 앱 설치하기"));
        assertTrue(shown.contains("+300 캐시"));
        assertTrue(shown.contains("이벤트 페이지 방문"));
        assertFalse(shown.contains("카페 리뷰 남기기"));

        shown = texts(showList(only(3)));
        assertTrue(shown.contains("카페 리뷰 남기기"));
        assertFalse(shown.contains("가계부 앱 설치하기"));
    }

    @Test
    public void installOfferOpensTheStoreAndTheConfirmedInstallIsRewarded() {
        Activity detail = openOffer(without(3), "가계부 앱 설치하기");
        // join returns the store intent the detail started; the detail's join button then reads
        // reward_confirm, and the offer's id is in the local join list.
        assertEquals("market://details?id=com.example.budget", join(detail).getDataString());
        TextView confirm = detail.findViewById(R.id.join);
        assertEquals(app.getString(R.string.reward_confirm), confirm.getText().toString());
        assertTrue(Gad.getRepository().getLocalJoinList().getValue().contains("gad-install-budget"));

        // Installed first without a screen to launch.
        install("com.example.budget", false);
        confirm.performClick();
        assertEquals(app.getString(R.string.error_msg_package_not_found), ShadowToast.getTextOfLatestToast());
        install("com.example.budget", true);
        confirm.performClick();
        waitFor(detail::isFinishing);
        assertEquals(app.getString(R.string.msg_ad_complete), ShadowToast.getTextOfLatestToast());

        // The reward list, fetched after completion, must now hold the offer's title and its
        // reward.
        List<String> rewards = texts(page(openHelpDesk(), R.string.reward_list, R.id.reward_list));
        assertTrue(rewards.contains("가계부 앱 설치하기"));
        assertTrue(rewards.contains("+300 캐시"));
    }

    @Test
    public void missionProofIsCheckedSentAndListedUnderMyMissions() throws Exception {
        // A type 3 offer's join opens its mission web page rather than the store.
        Intent missionPage = join(openOffer(only(3), "카페 리뷰 남기기"));
        assertTrue(missionPage.getDataString().startsWith("https://www.example.com/mission/review"));

        // Joined and not proved yet: the offer now opens its form.
        Activity form = openOffer(only(3), "카페 리뷰 남기기");
        View confirm = form.findViewById(R.id.confirm);
        // Confirm checks the image before the text, so with neither set the image error shows;
        // after a photo arrives, the text error shows instead.
        confirm.performClick();
        assertEquals(app.getString(R.string.error_msg_image_not_found), ShadowToast.getTextOfLatestToast());

        // Asked for the storage permission; the request is cut off and answers with no results.
        form.findViewById(R.id.image0).performClick();
        // The form has to handle empty permission and result arrays without failing; once the
        // permission is granted, the second tap goes straight to an ACTION_PICK intent.
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.image0).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // photo writes a real PNG, so the form receives a readable file Uri as the picked image.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        confirm.performClick();
        assertEquals(app.getString(R.string.error_msg_input_text), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit)).setText("리뷰 제목: 조용한 카페");
        confirm.performClick();
        // The confirmation dialog follows the server's reply, so the test waits for it instead of
        // idling once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.msg_submit_mission)));

        // The mission entry carries the offer title, the entered text and the photo count line.
        List<String> missions = texts(page(openHelpDesk(), R.string.mission_list, R.id.mission_list));
        assertTrue(missions.contains("카페 리뷰 남기기"));
        assertTrue(missions.contains("리뷰 제목: 조용한 카페"));
        assertTrue(missions.contains("사진 1장"));
    }

    @Test
    public void inAppOfferRunsInItsPageAndIsRewardedWhenItsScriptCompletes() throws Exception {
        // This offer runs inside the activity: join puts a GadPerformFragment into fragment_full,
        // and its view is the WebView that performPage returns.
        AppCompatActivity detail = (AppCompatActivity) openOffer(without(3), "퀴즈 페이지 10초 보기");
        detail.findViewById(R.id.join).performClick();
        // Both checks are needed: the fragment arrives with the server's reply, and its URL is set
        // only once it has loaded.
        waitFor(() -> performPage(detail) != null && shadowOf(performPage(detail)).getLastLoadedUrl() != null);
        WebView page = performPage(detail);
        assertEquals("https://www.example.com/quiz", shadowOf(page).getLastLoadedUrl());

        // Back during the offer does not leave; it asks to confirm quitting, and dismissing that
        // dialog keeps the page, so the script call below still applies.
        detail.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.msg_force_ad_quit)));
        ShadowDialog.getLatestDialog().dismiss();

        // What the offer's script calls once the user has stayed on the page.
        Object gad = shadowOf(page).getJavascriptInterface("gad");
        // The interface object's method is found by reflection and made accessible before invoke,
        // as the page script would call it.
        Method complete = gad.getClass().getMethod("complete");
        complete.setAccessible(true);
        complete.invoke(gad);
        waitFor(detail::isFinishing);
        assertEquals(app.getString(R.string.msg_ad_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpDeskPagesComeBackWhenTheUserReturnsToIt() {
        AppCompatActivity helpDesk = (AppCompatActivity) openHelpDesk();
        // Another screen over it in the same activity, then back.
        helpDesk.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_full, new Fragment()).addToBackStack(null).commit();
        idle();
        helpDesk.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // After the back stack pops, the reward list page must be shown again; list 0 makes page
        // return without waiting for rows.
        assertTrue(page(helpDesk, R.string.reward_list, 0).isShown());
    }

    @Test
    public void inquiryIsAskedAboutAJoinedOffer() {
        // Joining the offer is what makes it appear in the inquiry spinner; the started intent
        // itself is not used.
        join(openOffer(without(3), "날씨 앱 설치 후 실행"));

        View inquiry = page(openHelpDesk(), R.string.inquiry, 0);
        MaterialSpinner spinner = inquiry.findViewById(R.id.spinner_question);
        // Waits for the spinner to fill to three entries; the joined offer is the third.
        waitFor(() -> spinner.getItems().size() == 3);
        assertEquals("날씨 앱 설치 후 실행", spinner.getItems().get(2).toString());
        // The drop-down leaves out the entry shown, the first one.
        spinner.getListView().performItemClick(null, 1, 1);
        ((EditText) inquiry.findViewById(R.id.edit)).setText("설치했는데 적립되지 않았어요.");
        // With an offer chosen and text entered, inquire sends the question, and the success
        // dialog comes after the server reply.
        inquiry.findViewById(R.id.inquire).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.title_inquiry_success)));
    }

    /**
     * Filters for showList: only keeps the given offer type and without blocks it, as the list
     * assertions confirm.
     */
    private static AdTypeFilter only(int type) {
        AdTypeFilter filter = new AdTypeFilter();
        filter.setTypes(type);
        return filter;
    }

    private static AdTypeFilter without(int type) {
        AdTypeFilter filter = new AdTypeFilter();
        filter.blockTypes(type);
        return filter;
    }

    /** The offer list placed in an activity, once its offers have come. */
    private View showList(AdTypeFilter filter) {
        // A plain AppCompatActivity hosts the fragment; commitNow attaches it at once, so
        // R.id.list can be looked up right after.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, Gad.getAdListFragment(host, filter)).commitNow();
        ViewGroup list = host.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the offer in the list and opens the screen that the tap asks for. */
    private Activity openOffer(AdTypeFilter filter, String title) {
        View list = showList(filter);
        View row = find(list, title);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Robolectric records the started intent without launching anything, so the activity is
        // built from that intent here.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(GadDialogActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps join on the detail; returns the page it opens. */
    private Intent join(Activity detail) {
        detail.findViewById(R.id.join).performClick();
        Intent[] opened = new Intent[1];
        // An array cell lets the lambda keep the intent it pulled; getNextStartedActivity removes
        // it from the queue, so it cannot be read a second time.
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        return opened[0];
    }

    private Activity openHelpDesk() {
        // The helpDesk extra makes the same activity class show the help-desk tabs instead of an
        // offer.
        Activity activity = Robolectric.buildActivity(GadDialogActivity.class,
                new Intent(app, GadDialogActivity.class).putExtra("helpDesk", true)).setup().get();
        idle();
        return activity;
    }

    /** Selects the help desk's tab with this title; returns its page once the list (if any) has come. */
    private View page(Activity helpDesk, int title, int list) {
        // Tabs are matched by title text rather than index, then pager children are matched by
        // their toolbar title to find the page for that tab.
        TabLayout tabs = helpDesk.findViewById(R.id.tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (app.getString(title).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        idle();
        ViewPager pager = helpDesk.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (app.getString(title).contentEquals(((Toolbar) page.findViewById(R.id.toolbar)).getTitle())) {
                // list 0 means the page has no list to wait for.
                if (list != 0) waitFor(() -> ((ViewGroup) page.findViewById(list)).getChildCount() > 0);
                return page;
            }
        }
        // Reached when no created pager child's toolbar carries the title.
        throw new AssertionError("no page " + app.getString(title));
    }

    private static WebView performPage(AppCompatActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_full);
        // Null until fragment_full holds a GadPerformFragment; waitFor polls this.
        return shown instanceof GadPerformFragment ? (WebView) shown.getView() : null;
    }

    /**
     * Installs a bare PackageInfo; when launchable, it adds a Main activity with a MAIN/LAUNCHER
     * filter so a launch intent for the package resolves.
     */
    private void install(String packageName, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (!launchable) return;
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private Uri photo() throws Exception {
        File file = new File(app.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 ARGB bitmap is written as PNG into the cache dir and returned as a file
            // Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // idleFor advances the looper clock by 50 ms, so posts delayed up to that much run too,
        // not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the server's reply has come through. */
    private static void waitFor(BooleanSupplier done) {
        // A ten-second wall-clock limit; the 20 ms sleep gives background threads real time, since
        // idling the looper alone does not advance them.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first search; returns the first TextView whose text equals the given text, or null
        // when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects every TextView's text in tree order; subclasses such as EditText and Button
        // count too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
