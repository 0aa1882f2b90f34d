package com.velnelin.cashmong.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velnelin.cashmong.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleActivityTest {

    @Test
    public void chosenAccountIsStoredAndFinishedPageReturnsOk() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoogleActivity.class)
                .putExtra("SHOW", true).putExtra("URL", "https://accounts.google.com");
        GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The account chooser is open; the user picks an account.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        WebView webView = AdWebViewManager.getInstance(activity).getWebView();
        assertEquals("https://accounts.google.com", shadowOf(webView).getLastLoadedUrl());
        shadow.receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@gmail.com"));
        assertEquals("user@gmail.com", App.getRewardMoneyId());

        // Google's sign-in page (its stand-in: the load reported to the WebView's client) finishes.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://accounts.google.com/signin");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void cancelledChooserClosesWithoutResult() {
        GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
