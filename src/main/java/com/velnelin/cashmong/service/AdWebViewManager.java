/*
 * Keeps one process-wide WebView, built on the application context with JavaScript and DOM storage
 * on, whose cookies carry the Google session. A screen takes the view with getWebView, turns auto
 * login off and registers a PageEventListener. The WebViewClient then forwards main-frame load
 * errors to that listener, and forwards page finishes only once isLogin sees a session cookie.
 * inputGoogleID fills the sign-in page's e-mail field by script. isLogin reads the shared
 * CookieManager directly, so it works without an instance.
 */
package com.velnelin.cashmong.service;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Owns the one WebView that holds the app's Google session. GoogleActivity shows it for the
 * Google sign-in; the other screens only load the logout page in it or ask isLogin().
 */
public class AdWebViewManager {

    /**
     * Events of the page shown by a screen that holds the WebView (GoogleActivity).
     */
    public interface PageEventListener {
        /** The page failed to load; the screen should close. */
        void onFlexErrorAlert();

        /** A page finished loading while the WebView holds a Google session; url is the page's address. */
        void onPageFinish(String url);

        void onPageOneStore();
    }

    /**
     * Created lazily by getInstance and never cleared, so every caller shares one WebView and one
     * listener for the life of the process.
     */
    private static AdWebViewManager instance;

    private WebView webView;
    /**
     * Holds one listener at a time; setting another replaces it, and the old one is still called
     * until it is replaced or auto login is turned back on.
     */
    private PageEventListener listener;
    /** On while no screen holds the WebView; GoogleActivity turns it off while it shows the page. */
    private boolean autoLogin = true;

    public static AdWebViewManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived WebView from holding on to whichever
            // activity asked first.
            instance = new AdWebViewManager(context.getApplicationContext());
        }
        return instance;
    }

    private AdWebViewManager(Context context) {
        webView = new WebView(context);

        WebSettings settings = webView.getSettings();
        // Script has to be on for inputGoogleID, whose evaluateJavascript call runs in the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page events go to the screen only while it holds the WebView (auto login off),
                // and only once the sign-in is done: the sign-in page's own first load, before an
                // account is chosen, must leave the screen open.
                if (!autoLogin && listener != null && isLogin()) {
                    listener.onPageFinish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself closes the screen; failed images or scripts
                // inside it are not main-frame requests and are ignored.
                if (request.isForMainFrame() && !autoLogin && listener != null) {
                    listener.onFlexErrorAlert();
                }
            }
        });
    }

    /**
     * True while the WebView holds a Google session: Google keeps it in its SID cookies, which the
     * sign-in sets and the logout page (https://accounts.google.com/logout) removes.
     */
    public static boolean isLogin() {
        String cookie = CookieManager.getInstance().getCookie("https://accounts.google.com");
        // A null cookie string, meaning no cookies for the host, counts as signed out; any cookie
        // whose name ends in SID matches, so "a=1; HSID=x" counts as signed in.
        return cookie != null && cookie.contains("SID=");
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUserAgent() {
        // Reads the agent string the WebView sends with its own requests.
        return webView.getSettings().getUserAgentString();
    }

    /**
     * Enters the account chosen in the account picker into the e-mail field of the sign-in page.
     */
    public void inputGoogleID(String googleId) {
        // JSONObject.quote turns the id into a quoted, escaped script string, so a quote or
        // backslash in it stays inside the literal: a"b becomes "a\"b".
        String script = "var input = document.querySelector('input[type=email]');"
                + "if (input) { input.value = " + JSONObject.quote(googleId) + "; }";
        // Changes nothing when the page has no e-mail input yet; the null callback discards the
        // script's result, and like other WebView calls this must run on the main thread.
        webView.evaluateJavascript(script, null);
    }

    public void setAutoLogin(boolean autoLogin) {
        // Gates both page-event callbacks: while it is true, nothing reaches the listener.
        this.autoLogin = autoLogin;
    }

    public void setOnWebviewListener(PageEventListener listener) {
        this.listener = listener;
    }
}
