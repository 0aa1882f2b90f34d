/*
 * Covers the Google account link. JoinActivity's link row starts GoogleActivity for a result.
 * GoogleActivity loads the sign-in page in the WebView from AdWebViewManager and starts the
 * account chooser. It finishes with RESULT_OK after an account is chosen and a later page finish
 * follows the session cookie. The second test checks that cancelling the chooser closes the screen
 * with RESULT_CANCELED, and page loads throughout are simulated by calling the WebView client's
 * onPageFinished directly.
 */
package com.velnelin.cashmong.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.JoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Registers the account chooser among the other screens, so the chooser intent
        // GoogleActivity starts resolves while activity checks are on.
        PhoneScreens.checkActivities(app);
    }

    @Test
    public void linkFromJoinWaitsForTheSignInThenJoinShowsTheAccount() {
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class).setup().get();
        join.findViewById(R.id.rl_google_id_link).performClick();
        Intent link = shadowOf(join).getNextStartedActivityForResult().intent;
        // The intent Join started is reused to build the activity, so GoogleActivity sees the same
        // extras Join sent.
        GoogleActivity google = Robolectric.buildActivity(GoogleActivity.class, link).setup().get();
        ShadowActivity shadow = shadowOf(google);
        // Taken from AdWebViewManager.getInstance rather than looked up in the layout.
        WebView webView = AdWebViewManager.getInstance(google).getWebView();
        assertEquals("https://accounts.google.com", shadowOf(webView).getLastLoadedUrl());

        // Google's sign-in page (its stand-in: the load reported to the WebView's client) finishes
        // its first load before an account is chosen: the screen stays open.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://accounts.google.com");
        assertFalse(google.isFinishing());

        // setup already started the chooser for a result; answering it with an account name sets
        // App's reward money id.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@gmail.com"));
        assertEquals("user@gmail.com", App.getRewardMoneyId());

        // The sign-in sets Google's session cookie; the page it ends on finishes.
        CookieManager.getInstance().setCookie("https://accounts.google.com", "SID=abc");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://myaccount.google.com");
        assertTrue(google.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // Hands GoogleActivity's result back to Join with the original request intent, and Join
        // fills ed_google_id from it.
        shadowOf(join).receiveResult(link, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("user@gmail.com", ((EditText) join.findViewById(R.id.ed_google_id)).getText().toString());
    }

    @Test
    public void cancelledChooserClosesWithoutResult() {
        GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A dismissed chooser returns RESULT_CANCELED with no data intent; the activity must close
        // without reading any data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
