/*
 * Runs account withdrawal behind a typed confirmation. The OK button starts disabled, and a
 * TextWatcher enables it only while the input equals the exact phrase "회원탈퇴". requestMemberOut
 * sends the stored nickname and the App header through ClientSession. On result code 0,
 * memberOutCallback resets login, profile, notification and consent values in App, clears the
 * reward IDs and the web sign-in, and shows an alert whose confirm posts message 999 to the
 * dialog's own handler. That handler dismisses the dialog and finishes the hosting MainActivity.
 * Other codes and network errors show a toast and leave the dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.AdWebViewManager;
import com.velnelin.cashmong.ui.MainActivity;

import app.util.Logger;
import app.util.AlertHelper;

import app.api.result.ActionResponse;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberOutDialog extends Dialog {
    private Context context = null;
    private ProgressBar progressBar = null;
    private Button confirmButton = null;
    private EditText confirmInput;
    /**
     * Message 999 casts context to MainActivity before calling finish(), so this dialog must be
     * created with a MainActivity as its context.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    dismiss();
                    ((MainActivity) context).finish(); // 앱 종료
                    break;
            }
        }
    };
    /**
     * Paired with ActionResponse.class in sendData, which is what makes the cast in onResult
     * valid.
     */
    private ResultCallback<ActionResponse> memberOutCallback = new ResultCallback<ActionResponse>() {
        @Override public void onStart() {
        }

        @Override
        public void onResult(String code, Object obj) {
            ActionResponse resultData = (ActionResponse) obj;
            progressBar.setVisibility(View.GONE);

            // Every local reset below runs before the alert appears, so the app is already logged
            // out locally whether or not the user taps the alert's button.
            if (resultData._rsltcode == 0) {
                // Appends a marker line to the logout trace string kept in App.
                App.m_strLogOut += "로그아웃 상태:" + "5555" + "\n";
                App.setLogin(false);
                App.setNickName("");
                App.setGcmRegistrationID("");
                App.setMyCash(0);
                App.setMyIdx(0);
                App.setRecvNotiReject(true);
                App.setNotiSound(false);
                App.setPolicy(false);
                App.setProvision(false);
                App.setPolicyDate("");
                App.resetGongjiDisplay();
                App.setDontShowTodayEvent(false);

                clearLoginSession();

                AlertHelper.showAlert(context, false, "알림", resultData._rsltMsg, null, null, "확인", null, null, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 100 ms delay moves the dismiss and finish out of the alert's click
                        // callback and into a later message on the handler's queue.
                        handler.sendEmptyMessageDelayed(999, 100L);
                    }
                });
            } else
                Toast.makeText(context, resultData._rsltMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String code, String msg) {
            // onResult and onError both hide the bar, so it is cleared whatever the outcome.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }
    };

    public MemberOutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Identifies the account by App's stored nickname, not by typed input; the typed phrase only
     * gates the button.
     */
    private void requestMemberOut() {

        // Hidden again by memberOutCallback on both the result and the error path.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject request = new JSONObject();
        try {
            JSONObject d = new JSONObject();
            JSONObject h = App.makeJsonHeader();
            d.put("nick", App.getNickName());
            request.put("h", h);
            request.put("d", d);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_MEMBER_OUT, memberOutCallback, ActionResponse.class, request);
    }

    /**
     * Loads the sign-out URL in the WebView held by AdWebViewManager, then blanks both reward IDs
     * stored in App.
     */
    private void clearLoginSession() {
        AdWebViewManager.getInstance(context).getWebView().loadUrl("https://accounts.google.com/logout");
        App.setRewardMoneyId("");
        App.setRewardCashId("");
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
        this.setContentView(R.layout.dialog_member_out);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        TextView title = findViewById(R.id.tv_title);
        title.setTypeface(App.getFont(), Typeface.BOLD);

        TextView desc = findViewById(R.id.tv_member_out_desc);
        desc.setTypeface(App.getFont(), Typeface.NORMAL);
        // Concatenates desc1, " '", the title string, "'" and desc2; e.g. desc1 "A", title "B" and
        // desc2 "C" give "A 'B'C".
        String warnMsg = context.getString(R.string.string_member_out_desc1);
        warnMsg += " '";
        warnMsg += context.getString(R.string.string_member_out_title);
        warnMsg += "'";
        warnMsg += context.getString(R.string.string_member_out_desc2);
        desc.setText(warnMsg);

        confirmInput = findViewById(R.id.ed_member_out);
        confirmInput.setTypeface(App.getFont(), Typeface.NORMAL);
        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exact, case-sensitive comparison with no trimming, so a trailing space keeps the
                // button disabled.
                if ("회원탈퇴".equals(editable.toString()))
                    confirmButton.setEnabled(true);
                else
                    confirmButton.setEnabled(false);
            }
        });

        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setTypeface(App.getFont(), Typeface.BOLD);
        // Disabled here regardless of the layout, until the watcher sees the phrase.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestMemberOut();
            }
        });

        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(App.getFont(), Typeface.BOLD);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
