/*
 * Looks up an account ID by phone number and lets the user keep it. The OK button has two roles,
 * chosen by found. Before a match it calls requestFindId, which shows the progress bar and sends
 * the digits-only phone field under "d". After a match it saves the displayed ID with
 * App.setRewardMoneyId and dismisses. findIdCallback maps result code 0 to a stored ID, -1 to an
 * empty one, and any other code to a toast. showResult then either replaces the phone form with
 * the ID view or shows an alert whose button closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.AlertHelper;
import app.util.Logger;

import app.api.result.GroupIdResponse;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FindIdDialog extends Dialog {
    private Context context = null;
    private ProgressBar progressBar = null;
    private LinearLayout phoneLayout = null;
    private LinearLayout findIdLayout = null;
    private TextView subTitleView = null;
    private TextView phoneView = null;
    private EditText phoneInput = null;
    private EditText foundIdInput = null;
    /**
     * Empty means no ID; showResult branches on isEmpty(), so this must stay non-null, which the
     * initializer and both callback branches that assign it keep.
     */
    private String foundId = "";
    private Button confirmButton = null;
    /**
     * Switches the OK button from searching to saving; only showResult sets it, and only when
     * foundId is non-empty.
     */
    private boolean found = false;

    public FindIdDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void requestFindId() {
        progressBar.setVisibility(View.VISIBLE);
        // The body carries only "d" with the phone digits and no "h" header object.
        JSONObject request = new JSONObject();
        try {
            JSONObject d = new JSONObject();
            d.put("ph", phoneInput.getText().toString());
            request.put("d", d);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
            progressBar.setVisibility(View.GONE);
        }
        // The answer arrives in findIdCallback as a GroupIdResponse; the progress bar stays up
        // until one of its methods runs.
        ClientSession.sendData(ClientSession.REQ_CODE_FIND_ID, findIdCallback, GroupIdResponse.class, request);
    }

    ResultCallback<GroupIdResponse> findIdCallback = new ResultCallback<GroupIdResponse>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String code, Object result) {
            GroupIdResponse rst = (GroupIdResponse) result;
            progressBar.setVisibility(View.GONE);
            // 성공
            if (rst._rsltcode == 0) {
                // Code 0 keeps the returned _gid; an empty _gid here still sends showResult down
                // the alert path.
                foundId = rst._gid;
                showResult(rst._rsltMsg);
            }
            // 실패
            else if (rst._rsltcode == -1) {
                // Code -1 clears any earlier ID, so showResult shows the message in an alert and
                // that alert's button dismisses this dialog.
                foundId = "";
                showResult(rst._rsltMsg);
            } else
                Toast.makeText(context, rst._rsltMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String code, String msg) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Branches only on foundId: empty shows an alert with a single "확인" button that dismisses this
     * dialog, and non-empty hides the phone prompt and fills the read-out field.
     */
    private void showResult(String msg) {
        if (foundId.isEmpty())
            AlertHelper.showAlert(this.context, false, "알림", msg, null, null, "확인", null, null, new OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
        else {
            subTitleView.setText("회원님의 아이디는 다음과 같습니다.");
            phoneView.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            foundIdInput.setText(foundId);
            findIdLayout.setVisibility(View.VISIBLE);
            // From now on the OK button saves instead of searching again.
            found = true;
        }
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
        this.setContentView(R.layout.dialog_findid);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        phoneLayout = findViewById(R.id.ll_phone);
        findIdLayout = findViewById(R.id.ll_findid);
        // Hidden until a lookup succeeds; showResult makes it visible.
        findIdLayout.setVisibility(View.GONE);

        TextView title = findViewById(R.id.tv_title);
        title.setTypeface(App.getFont(), Typeface.NORMAL);

        subTitleView = findViewById(R.id.tv_sub_title);
        subTitleView.setVisibility(View.VISIBLE);
        subTitleView.setTypeface(App.getFont(), Typeface.NORMAL);

        phoneView = findViewById(R.id.tv_phone);
        phoneView.setVisibility(View.VISIBLE);
        phoneView.setTypeface(App.getFont(), Typeface.BOLD);

        // setFilters replaces any filters set in the layout, so App.filterNumeric is the only
        // filter on the phone field.
        InputFilter[] filterArr = new InputFilter[1];
        filterArr[0] = App.filterNumeric;
        phoneInput = findViewById(R.id.ed_phone);
        phoneInput.setVisibility(View.VISIBLE);
        phoneInput.setFilters(filterArr);
        phoneInput.setTypeface(App.getFont(), Typeface.NORMAL);

        foundIdInput = findViewById(R.id.ed_findid);
        foundIdInput.setTypeface(App.getFont(), Typeface.NORMAL);

        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setTypeface(App.getFont(), Typeface.NORMAL);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (found) {
                    // Reads the value back from the field rather than foundId, so it saves
                    // whatever the field holds at click time, which starts as the found ID.
                    App.setRewardMoneyId(foundIdInput.getText().toString());
                    dismiss();
                } else
                    requestFindId();
            }
        });

        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setTypeface(App.getFont(), Typeface.NORMAL);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
