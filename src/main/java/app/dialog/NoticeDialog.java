/*
 * Shows a non-cancelable, dimmed dialog with a web notice and one button that opens the app's
 * store page. The constructor stores the notice URL, package id, store product id and an optional
 * handler, and turns off cancel. onCreate loads the URL into a JavaScript-enabled WebView with the
 * scheme-handling clients. OK builds a VIEW intent whose target depends on
 * AppConstants.STORE_TYPE, starts it, dismisses and sends message 9999 to the handler. Back is
 * swallowed, so the button is the only exit.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.AppConstants;

import app.ui.CustomViewChromeClient;
import app.ui.SchemeWebViewClient;

public class NoticeDialog extends Dialog {
    private Context context = null;
    private ProgressBar progressBar = null;
    private WebView webView;
    private Button okButton = null;
    /**
     * Optional; the OK listener checks it for null before sending.
     */
    private Handler handler = null;
    private String url;
    private String packageId;
    private String storeProductId;

    public NoticeDialog(Context context, String url, String packageId, String storeProductId, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.packageId = packageId;
        this.storeProductId = storeProductId;
        // Together with ignored outside touches and Back swallowed in onKeyUp, this leaves OK as
        // the only way to close.
        setCancelable(false);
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
        this.setContentView(R.layout.dialog_em_gongji);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        TextView title = findViewById(R.id.tv_title);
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
        webView.loadUrl(this.url);

        okButton = findViewById(R.id.btn_ok);
        okButton.setTypeface(App.getFont(), Typeface.BOLD);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // STORE_TYPE "google" builds a market: URI from packageId, and any other value
                // builds a web detail URL from storeProductId, so each build needs only the
                // matching id.
                if (AppConstants.STORE_TYPE.equals("google")) {
                    intent.setData(Uri.parse("market://details?id=" + packageId));
                } else {
                    intent.setData(Uri.parse("https://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=" + storeProductId));
                }
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Dismisses before notifying, so the handler runs with the dialog already closed.
                dismiss();
                if (NoticeDialog.this.handler != null)
                    NoticeDialog.this.handler.sendEmptyMessage(9999);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back on key-up so the base Dialog never reaches its cancel path.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView = null;
    }
}
