/*
 * A support-inquiry form that sends the user's nickname, phone, email and message to the server.
 * onCreate pre-fills the first three fields from App, attaches length and character filters, and
 * wires the submit button to validateAndConfirm, which checks each field and asks for confirmation
 * in a dialog. Confirming calls sendRequest, which validates again, shows the progress bar and
 * posts a JSON body with header h and data d through ClientSession. The callback hides the
 * progress bar and shows the server's message, clearing the message field when the result code is
 * zero. The visible progress bar also serves as a busy flag that blocks repeat submissions.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.DeleteResponse;
import app.network.ClientSession;
import app.util.AlertHelper;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AskActivity extends BaseActivity {
    private EditText nickEdit = null;
    private EditText phoneEdit = null;
    private EditText emailEdit = null;
    private EditText msgEdit = null;

    private ProgressBar progressBar = null;

    private Context context = null;

    public AskActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);

        context = this;

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        TextView title_tv = findViewById(R.id.tv_title);
        title_tv.setTypeface(App.getFont(), Typeface.BOLD);
        TextView nick_tv = findViewById(R.id.tv_title_nick);
        nick_tv.setTypeface(App.getFont(), Typeface.BOLD);
        TextView phone_tv = findViewById(R.id.tv_title_phone);
        phone_tv.setTypeface(App.getFont(), Typeface.BOLD);
        TextView mail_tv = findViewById(R.id.tv_title_mail);
        mail_tv.setTypeface(App.getFont(), Typeface.BOLD);
        TextView ask_desc_tv = findViewById(R.id.tv_ask_desc);
        ask_desc_tv.setTypeface(App.getFont(), Typeface.NORMAL);

        nickEdit = findViewById(R.id.edit_ask_nick);
        nickEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        // The filters run in array order: the 12-character cap applies first, then App's character
        // filter.
        InputFilter[] nickFilter = new InputFilter[2];
        nickFilter[0] = new InputFilter.LengthFilter(12);
        nickFilter[1] = App.filterAlphaNumKor;
        nickEdit.setFilters(nickFilter);
        nickEdit.setText(App.getNickName());

        phoneEdit = findViewById(R.id.edit_ask_phone);
        phoneEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        InputFilter[] phoneFilter = new InputFilter[2];
        // LengthFilter truncates rather than rejects, so a pasted 12-digit number keeps only its
        // first 11 digits.
        phoneFilter[0] = new InputFilter.LengthFilter(11);
        phoneFilter[1] = App.filterNumeric;
        phoneEdit.setFilters(phoneFilter);
        phoneEdit.setText(App.getPhoneNo());

        emailEdit = findViewById(R.id.edit_ask_email);
        emailEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        InputFilter[] emailFilter = new InputFilter[2];
        emailFilter[0] = new InputFilter.LengthFilter(50);
        emailFilter[1] = App.filterAlphaNumKor;
        emailEdit.setFilters(emailFilter);
        emailEdit.setText(App.getRewardMoneyId());

        msgEdit = findViewById(R.id.edit_ask_msg);
        msgEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        InputFilter[] msgFilter = new InputFilter[2];
        msgFilter[0] = new InputFilter.LengthFilter(200);
        // The message field uses its own App filter, different from the other fields, under a
        // 200-character cap.
        msgFilter[1] = App.filterAlphaNumKorCR;
        msgEdit.setFilters(msgFilter);
        // Focus goes to the message, the one field that is not pre-filled.
        msgEdit.requestFocus();

        ImageView back_btn = findViewById(R.id.iv_back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button reqBtn = findViewById(R.id.btn_ask_request);
        reqBtn.setTypeface(App.getFont(), Typeface.BOLD);
        reqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a request is in flight the progress bar is visible, so further taps are
                // ignored; either callback path hides it again.
                if (progressBar.isShown()) {
                    return;
                }

                validateAndConfirm();
            }
        });
    }

    /**
     * Checks the fields in the order nick, phone, email, message and stops at the first empty one
     * with a toast naming it; only when all four are filled is the confirmation dialog shown. Text
     * made only of spaces counts as filled, since only isEmpty is tested.
     */
    private void validateAndConfirm() {
        String nick = nickEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String content = msgEdit.getText().toString();

        if (nick.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_nick), Toast.LENGTH_SHORT).show();
            return;
        }

        if (phone.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }

        if (email.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_email), Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        String msg = getString(R.string.string_ask_request_cert_msg);

        // The cancel handler does nothing; only the confirm button leads to sendRequest.
        AlertHelper.showAlert(context, false, "알림", msg, null,
                "취소", "확인", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cancel
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ok
                        sendRequest();
                    }
                });
    }

    /**
     * Reads the fields again at confirmation time and repeats the empty checks before anything is
     * sent.
     */
    private void sendRequest() {
        String nick = nickEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String content = msgEdit.getText().toString();

        if (nick.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_nick), Toast.LENGTH_SHORT).show();
            return;
        }

        if (phone.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }

        if (email.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_email), Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.isEmpty()) {
            Toast.makeText(context, getString(R.string.string_ask_input_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request so the submit handler's isShown check blocks duplicate sends.
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json_obj = new JSONObject();
        // If a put throws, the exception is only logged, and json_obj is sent with whatever keys
        // were added before the failure.
        try {
            JSONObject json_data = new JSONObject();
            JSONObject json_header = App.makeJsonHeader();

            json_data.put("nick", nick);
            json_data.put("phone", phone);
            json_data.put("email", email);
            json_data.put("msg", content);

            json_obj.put("h", json_header);
            json_obj.put("d", json_data);
        }
        catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        // The response type DeleteResponse matches the type parameter of callback, which receives
        // the reply.
        ClientSession.sendData(ClientSession.REQ_CODE_REQUEST_ASK, callback, DeleteResponse.class, json_obj);
    }

    /**
     * Both onError and onResult hide the progress bar, which re-enables the submit button.
     */
    private ResultCallback<DeleteResponse> callback = new ResultCallback<DeleteResponse>() {
        @Override
        public void onError(String code, String message) {
            progressBar.setVisibility(View.GONE);

            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String code, Object data) {
            DeleteResponse rsp = (DeleteResponse) data;
            progressBar.setVisibility(View.GONE);

            // Result code 0 counts as success and clears only the message, so the contact fields
            // stay filled for another inquiry; in both branches the server's _rsltMsg is shown.
            if (rsp._rsltcode == 0) {
                msgEdit.setText("");

                Toast.makeText(context, rsp._rsltMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, rsp._rsltMsg, Toast.LENGTH_SHORT).show();
            }

        }
    };
}
