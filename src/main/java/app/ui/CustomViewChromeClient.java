/*
 * The WebView calls onShowCustomView when content asks for full screen and onHideCustomView when
 * it leaves. The two methods share customView, which marks whether a view is currently shown. Only
 * one view can be shown at a time.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen view (a playing video) over the given activity, and takes it away
 * again. Without an activity the page keeps playing inline.
 */
public class CustomViewChromeClient extends WebChromeClient {
    private Activity activity;
    private View customView;
    private CustomViewCallback customViewCallback;

    public CustomViewChromeClient(Context context, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Calling the callback right away tells the WebView the view was not taken. This happens
        // both without an activity and while another view is still shown.
        if (activity == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        // The callback is kept so the WebView can be told when this view goes away.
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // If nothing is shown, there is nothing to remove. Passing this check also means activity
        // is non-null below, because customView is only set after the activity check.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // customView is cleared before the WebView is notified, so the next onShowCustomView is
        // accepted.
        customView = null;
        customViewCallback.onCustomViewHidden();
    }
}
