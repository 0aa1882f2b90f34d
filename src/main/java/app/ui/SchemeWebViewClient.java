/*
 * Decides for each link whether the WebView loads it or an outside app opens it. A link that
 * cannot be resolved is only logged, and it is still consumed.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import app.util.Logger;

/**
 * Keeps http(s) pages in the WebView and hands every other scheme (market:, intent:, tel: ...) to
 * Android. An intent: link whose app is missing opens its fallback URL, or else its store page.
 */
public class SchemeWebViewClient extends WebViewClient {
    private Context context;

    public SchemeWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the page as usual.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        try {
            Intent intent;
            if (url.startsWith("intent:")) {
                // Builds the Intent that the link describes, including its package and extras. A
                // malformed link throws URISyntaxException, which is caught below.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                try {
                    start(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no installed app handles the intent.
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        view.loadUrl(fallbackUrl);
                    } else if (intent.getPackage() != null) {
                        // If the store app is missing too, the ActivityNotFoundException thrown
                        // here is caught by the outer catch and logged.
                        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage())));
                    }
                }
            } else {
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Logger.e("SchemeWebViewClient : " + e.getMessage());
        }
        // Returning true means the WebView never loads a non-http link itself, whether or not an
        // app opened it.
        return true;
    }

    private void start(Intent intent) {
        // The context may be a dialog's or the application's, so the intent gets its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
