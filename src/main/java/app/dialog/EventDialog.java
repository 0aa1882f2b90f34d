/*
 * Shows a dimmed dialog that loads a link URL in a WebView and offers a "don't show today" toggle
 * saved in App. onCreate configures the WebView with JavaScript and DOM storage, installs the
 * scheme-handling and chrome clients, and loads the URL from the constructor; the OK button
 * dismisses. checkClickListener is shared by the box image, the check mark and its label, and each
 * tap flips dontShowToday and persists it through updateCheckState. Back first walks the web
 * history and otherwise needs a second press within two seconds to close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.ui.CustomViewChromeClient;
import app.ui.SchemeWebViewClient;

public class EventDialog extends Dialog {
    private Context context = null;
    private ProgressBar progressBar = null;
    private WebView webView;
    private Button okButton = null;
    private String url;
    /**
     * Set by a first Back press at the start of the web history and cleared by a delayed task
     * after 2000 ms; a second press while it is true dismisses.
     */
    private boolean backPressed = false;
    /**
     * Starts false for every new dialog, so App's stored flag is only written when the user taps
     * one of the toggle views.
     */
    private boolean dontShowToday = false;
    private ImageView checkImage = null;
    private ImageView checkBox = null;
    /**
     * All three views toggle the same flag, so tapping the label or the check mark behaves like
     * tapping the box.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_chkbox:
                case R.id.iv_check:
                case R.id.tv_dont_show_today:
                    dontShowToday = !dontShowToday;
                    updateCheckState();
                    break;
            }
        }
    };

    public EventDialog(Context context, String imageUrl, String linkUrl) {
        super(context);
        this.context = context;
        this.url = linkUrl;
    }

    /**
     * Swaps the box image, shows the check mark only while checked, and then writes the flag to
     * App at once, so closing the dialog needs no separate save.
     */
    private void updateCheckState() {
        if (dontShowToday) {
            checkImage.setImageResource(R.drawable.toggle_select3);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkImage.setImageResource(R.drawable.toggle_select4);
            checkBox.setVisibility(View.GONE);
        }

        App.setDontShowTodayEvent(dontShowToday);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 주변 dim 처리
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        getWindow().setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_event);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();
        checkImage = findViewById(R.id.iv_chkbox);
        checkImage.setOnClickListener(checkClickListener);

        checkBox = findViewById(R.id.iv_check);
        checkBox.setOnClickListener(checkClickListener);

        TextView title = findViewById(R.id.tv_dont_show_today);
        title.setTypeface(App.getFont(), Typeface.NORMAL);
        title.setOnClickListener(checkClickListener);

        title = findViewById(R.id.tv_title);
        title.setTypeface(App.getFont(), Typeface.BOLD);

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new SchemeWebViewClient(context));
        webView.setWebChromeClient(new CustomViewChromeClient(context, getOwnerActivity()));
        // Loaded once per onCreate; LOAD_NO_CACHE above makes each load fetch from the network
        // instead of the cache.
        webView.loadUrl(this.url);

        okButton = findViewById(R.id.btn_ok);
        okButton.setTypeface(App.getFont(), Typeface.BOLD);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through page history first, so the two-press close only applies from the
            // first page.
            if (webView.canGoBack())
                webView.goBack();
            else {
                if (backPressed)
                    dismiss();
                else {
                    backPressed = true;
                    // Posted on the WebView; e.g. Back at 0 s arms the flag, Back at 1.5 s
                    // dismisses, and Back at 2.5 s only arms it again.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressed = false;
                        }
                    }, 2000L);
                }
            }
            // Back is consumed on every path so the base Dialog never runs its own cancel.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the reference to the WebView once the dialog stops.
        webView = null;
    }
}
