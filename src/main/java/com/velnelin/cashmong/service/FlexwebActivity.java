/*
 * Shows a caller-supplied page in a portrait WebView built in code, and closes with a cancel
 * result once the page raises a JavaScript alert. onCreate reads the SHOW and HTML extras, builds
 * and configures the WebView, then loads the HTML extra as a URL. FlexChromeClient routes every
 * alert to showFlexAlert, which pulls an error code out of the message and finishes with
 * RESULT_CANCELED. The WebView lives only as long as this activity and is detached and destroyed
 * in onDestroy.
 */
package com.velnelin.cashmong.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnelin.cashmong.R;

import app.ui.SchemeWebViewClient;

public class FlexwebActivity extends Activity {

    /**
     * Set to this activity in onCreate and used by the dialog builder and the WebView client.
     */
    private Context           context;
    private WebView           webView;
    private ProgressBar       progressBar;
    private RelativeLayout    rootLayout;

    /**
     * 플랙스 오류시 ALERT
     */
    private void showFlexAlert(String msg) {
        // Stays empty only when the parse below fails, and in that case the method returns before
        // using it.
        String errCode = "";
        try {
            // Takes the text between the first '(' and the first ')': for "fail (E12)" the code is
            // "E12". With no '(' the start becomes 0. A missing ')', a ')' before the '(' or a
            // null message throws and takes the catch path.
            errCode = msg.substring(msg.indexOf("(")+1, msg.indexOf(")"));
        } catch (Exception e) {
            // When no code can be parsed, the raw message goes back under msg and the screen
            // closes at once with no dialog.
            Intent intent = new Intent();
            intent.putExtra("msg",msg);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return;
        }

        final Intent intent = new Intent();
        intent.putExtra("errCode", errCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("FLEX 알림");
        builder.setMessage(msg);
        // OK and cancel both set the same cancel result carrying errCode and finish, so the caller
        // sees one outcome either way.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * <p>웹뷰 초기화</p>
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Each load skips the HTTP cache and fetches content fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        // Navigation goes through SchemeWebViewClient and JavaScript alerts through
        // FlexChromeClient, which is how a page error reaches showFlexAlert.
        webView.setWebViewClient(new SchemeWebViewClient(context));
        webView.setWebChromeClient(new FlexChromeClient());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // Requested before super.onCreate. The catch absorbs the IllegalStateException that
            // some Android versions throw when a translucent or floating activity asks for a fixed
            // orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e){
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        // SHOW defaults to true. False picks the NoDisplay theme, which shows no window while the
        // page runs.
        boolean show = getIntent().getBooleanExtra("SHOW", true);
        if(show) {
            setTheme(android.R.style.Theme_NoTitleBar);
        } else {
            setTheme(android.R.style.Theme_NoDisplay);
        }

        setContentView(R.layout.activity_web);

        context = this;

        /** Firebase Analytics */
        FirebaseAnalytics.getInstance(this);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        rootLayout = findViewById(R.id.rootview);
        // Built in code and added to rootview at full size. This activity owns it and destroys it
        // in onDestroy.
        webView  = new WebView(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rootParams);
        webView.setBackgroundColor(Color.WHITE);
        rootLayout.addView(webView);
        configureWebView();
        // The HTML extra is passed straight to loadUrl, so the caller must put a URL under that
        // key.
        String html = getIntent().getStringExtra("HTML");
        webView.loadUrl(html);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from the layout and then destroyed with the screen.
        rootLayout.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*------------------------------------------------------------------------------------------------
     Class Definition
    ------------------------------------------------------------------------------------------------*/
    /**
     * WebChromeClient
     */
    private final class FlexChromeClient extends WebChromeClient {
        public FlexChromeClient() {
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Every alert, whatever its text, is treated as a page error and leads to
            // showFlexAlert, which closes the activity.
            showFlexAlert(message);

            // Returning true tells the WebView the alert is handled here, so its own alert dialog
            // is not shown.
            return true;
        }
    }
}
