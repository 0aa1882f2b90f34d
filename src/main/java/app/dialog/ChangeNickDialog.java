/*
 * Shows a centered, dimmed dialog where the user submits a new nickname, and reports a successful
 * change back to its creator through a Handler. onCreate inflates the layout, fills the
 * current-nickname field from App and wires the OK button to requestNickChange. requestNickChange
 * checks the minimum length, shows the progress bar and sends a JSON body with header "h" and data
 * "d" through ClientSession. nickCallback handles the answer: result code 0 stores the new
 * nickname, posts message 100 and dismisses; any other code, or a network error, shows a toast and
 * leaves the dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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

import app.util.Logger;

import app.api.result.NickChangeResponse;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNickDialog extends Dialog {
    private Context context = null;
    private ProgressBar progressBar = null;
    private EditText oldNickField = null;
    private EditText newNickField = null;
    /**
     * Supplied by the caller; it receives message 100 after a successful change, so it must be
     * non-null whenever a change can succeed.
     */
    private Handler handler = null;

    public ChangeNickDialog(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
    }

    // 닉네임 변경 요청
    private void requestNickChange() {
        // length() counts UTF-16 chars; e.g. a 3-character entry stops here with a toast and sends
        // nothing, while 4 characters go on to the request.
        String newNick = newNickField.getText().toString();
        // The 12-character maximum is the field's maxLength (dialog_changenick.xml).
        if (newNick.length() < 4) {
            Toast.makeText(this.context, "입력하신 닉네임의 길이가 짧습니다.(4~12자)", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays visible until nickCallback's onResult or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject request = new JSONObject();
        try {
            JSONObject d = new JSONObject();
            JSONObject h = App.makeJsonHeader();
            // oldnick is whatever the current-nickname field holds at click time, which starts as
            // App.getNickName() from onCreate.
            d.put("oldnick", oldNickField.getText().toString());
            d.put("newnick", newNickField.getText().toString());
            request.put("h", h);
            request.put("d", d);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
            progressBar.setVisibility(View.GONE);
        }
        // The response is parsed as NickChangeResponse and handed to nickCallback; the cast in
        // onResult depends on this class argument.
        ClientSession.sendData(ClientSession.REQ_CODE_CHANGE_NICK, nickCallback, NickChangeResponse.class, request);
    }

    // 닉네임 변경 응답 콜백
    ResultCallback<NickChangeResponse> nickCallback = new ResultCallback<NickChangeResponse>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String code, Object result) {
            NickChangeResponse resultData = (NickChangeResponse) result;
            progressBar.setVisibility(View.GONE);
            // Only code 0 is success; any other code keeps the dialog open and shows the server's
            // _rsltMsg so the user can try another nickname.
            if (resultData._rsltcode == 0) {
                // Stores the nickname echoed by the server, not the text typed in the field.
                App.setNickName(resultData._rsltNewNick);
                ChangeNickDialog.this.handler.sendEmptyMessage(100); // 닉네임이 변경된 경우
                ChangeNickDialog.this.dismiss();
            } else
                Toast.makeText(ChangeNickDialog.this.context, resultData._rsltMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String code, String msg) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ChangeNickDialog.this.context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A touch whose integer coordinates fall outside the decor view's hit rect returns false
     * without being dispatched; e.g. with bounds (0,0)-(600,400), a touch at (700,50) never
     * reaches the dialog's views.
     */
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
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_changenick);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        TextView title = findViewById(R.id.tv_title);
        title.setTypeface(App.getFont(), Typeface.BOLD);
        TextView tv = findViewById(R.id.tv_cur_nick);
        tv.setTypeface(App.getFont(), Typeface.BOLD);
        tv = findViewById(R.id.tv_new_nick);
        tv.setTypeface(App.getFont(), Typeface.BOLD);

        oldNickField = findViewById(R.id.ed_cur_nick);
        oldNickField.setTypeface(App.getFont(), Typeface.NORMAL);
        oldNickField.setText(App.getNickName());

        newNickField = findViewById(R.id.ed_new_nick);
        newNickField.setTypeface(App.getFont(), Typeface.NORMAL);

        Button button = findViewById(R.id.btn_ok);
        button.setTypeface(App.getFont(), Typeface.BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 확인 버튼 클릭 시 닉네임 변경 요청
                requestNickChange();
            }
        });

        button = findViewById(R.id.btn_cancel);
        button.setTypeface(App.getFont(), Typeface.BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Keeps the soft keyboard hidden when the dialog first appears, even though the layout has
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
