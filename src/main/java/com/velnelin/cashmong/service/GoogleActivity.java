/*
 * Lets the user pick a Google account and passes its name into the shared ad WebView. onCreate
 * borrows the WebView from AdWebViewManager, moves it into this screen, turns auto-login off,
 * registers a page listener, loads the URL extra and opens the account picker under request 2001.
 * onActivityResult stores a picked name through App.setRewardMoneyId and
 * AdWebViewManager.inputGoogleID, or finishes on cancel. The listener finishes with RESULT_OK when
 * the page reports completion, and onDestroy restores auto-login, clears the listener and detaches
 * the WebView.
 */
package com.velnelin.cashmong.service;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * <b>GoogleActivity.java</b>
 * <p>
 * 구글 로그인 처리
 * [참고]
 *  - AdWebViewManager.inputGoogleID
 * </p>
 */
public class GoogleActivity extends Activity {

    /*------------------------------------------------------------------------------------------------
     Variables
    ------------------------------------------------------------------------------------------------*/
    private Context         context;
    /**
     * Borrowed from AdWebViewManager rather than created here, so onDestroy only detaches it.
     */
    private WebView         webView;
    private ProgressBar     progressBar;
    private RelativeLayout  rootLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 matches the request code passed with the picker in onCreate. Any other code, or a
        // result other than OK, closes the screen.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            String userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            App.setRewardMoneyId(userName);
            AdWebViewManager.getInstance(context).inputGoogleID(userName);
        } else {
            //취소
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        boolean show = getIntent().getBooleanExtra("SHOW", true);
        if(show) {
            setTheme(android.R.style.Theme_NoTitleBar);
        } else {
            setTheme(android.R.style.Theme_NoDisplay);
        }

        setContentView(R.layout.activity_web);

        context = this;
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        rootLayout = findViewById(R.id.rootview);

        webView = AdWebViewManager.getInstance(context).getWebView();

        try {
            // A view can have only one parent, so the shared WebView is taken out of any earlier
            // container before addView. removeAllViews also clears that container's other
            // children.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rootParams);
        webView.setBackgroundColor(Color.WHITE);
        rootLayout.addView(webView);

        // Turned off while this screen holds the WebView, and turned back on in onDestroy.
        AdWebViewManager.getInstance(context).setAutoLogin(false);
        AdWebViewManager.getInstance(context).setOnWebviewListener(new AdWebViewManager.PageEventListener() {

            /**
             * 웹뷰에서 문제발생으로 해당 페이지 close요청
             */
            @Override
            public void onFlexErrorAlert() {
                finish();
            }

            /**
             * 웹뷰 요청 결과 처리
             * @param result
             */
            @Override
            public void onPageFinish(String result) {
                JSONObject jObj;
                try {
                    jObj = new JSONObject(result);
                } catch (JSONException e) {

                }
                // Every page finish ends with RESULT_OK, whatever the result text holds.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onPageOneStore() {

            }
        });

        // Without a URL extra nothing is loaded, but the account picker still opens.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }

        // Only Google accounts are offered. The true argument makes the picker appear even when
        // the device has a single account.
        Intent intent = AccountManager.newChooseAccountIntent(
                null,
                null,
                new String[] {"com.google"},
                true,
                null,
                null,
                null,
                null);
        // display the account picker dialog
        startActivityForResult(intent, 2001);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is cleared so callbacks from the shared WebView no longer reach this
        // finished activity.
        AdWebViewManager.getInstance(context).setAutoLogin(true);
        AdWebViewManager.getInstance(context).setOnWebviewListener(null);
        // Detaches the shared WebView so another screen can attach it.
        rootLayout.removeAllViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen on key release without setting a result, which leaves the
            // default canceled result.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
