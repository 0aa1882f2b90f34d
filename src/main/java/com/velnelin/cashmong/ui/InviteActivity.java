/*
 * Builds the invite screen: onCreate styles the views, wires one shared click listener and one
 * touch listener, and asks the server for invite info, whose reply fills the stored title, message
 * and link and the link field. The nickname field is reloaded from App on every resume and
 * whenever the handler handed to the nickname dialog gets message 100. Copy buttons put the
 * current text of the nickname or link field on the clipboard. Sharing builds a plain-text send
 * intent from the stored invite fields and refuses while no link has been stored.
 */
package com.velnelin.cashmong.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.InviteInfoResult;
import callback.ResultCallback;
import app.dialog.ChangeNickDialog;
import app.network.ClientSession;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity {

    /**
     * Set to this in onCreate; the listeners and the server callback use it for toasts, the
     * clipboard service and the dialog.
     */
    private Context context = null;
    private ProgressBar progressBar = null;

    private LinearLayout kakaoTalkLayout = null;
    private TextView kakaoTalkText = null;

    private EditText nickEdit = null;
    private EditText inviteLinkEdit = null;

    /**
     * These stay null until a reply with result code 0 arrives; shareInvite checks only the link
     * before using all of them.
     */
    private String inviteMessage = null, inviteImageUrl = null;
    private String inviteTitle = null;
    private String inviteAppLinkUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_invite);

        context = this;

        progressBar = findViewById(R.id.progressbar);
        // Raised above its siblings so the spinner stays visible over the rest of the layout while
        // the request runs.
        progressBar.bringToFront();

        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(clickListener);
        ((ImageView)findViewById(R.id.iv_copy)).setOnClickListener(clickListener);
        ((ImageView)findViewById(R.id.iv_change)).setOnClickListener(clickListener);
        ((ImageView)findViewById(R.id.iv_link_copy)).setOnClickListener(clickListener);

        ((TextView)findViewById(R.id.tv_title)).setTypeface(App.getFont(), Typeface.NORMAL);

        ((TextView)findViewById(R.id.tv_member_nick)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView)findViewById(R.id.tv_recomm_desc1)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_recomm_desc2)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_recomm_benefit)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView)findViewById(R.id.tv_recomm_benefit_desc1)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_recomm_benefit_desc2)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_recomm_benefit_desc3)).setTypeface(App.getFont(), Typeface.NORMAL);

        ((TextView)findViewById(R.id.tv_your_invite_link)).setTypeface(App.getFont(), Typeface.BOLD);

        TextView textView = findViewById(R.id.tv_invite_desc1);
        textView.setTypeface(App.getFont(), Typeface.NORMAL);
        textView.setOnClickListener(clickListener);

        kakaoTalkLayout = findViewById(R.id.ll_kakaotalk_invite);
        kakaoTalkLayout.setOnClickListener(clickListener);

        kakaoTalkText = findViewById(R.id.tv_kakaotalk_invite);
        kakaoTalkText.setTypeface(App.getFont(), Typeface.NORMAL);
        kakaoTalkText.setOnTouchListener(kakaoTalkTouchListener);

        nickEdit = findViewById(R.id.ed_nick);
        nickEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        inviteLinkEdit = findViewById(R.id.ed_invite_link);
        inviteLinkEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        // Issued once per creation; the reply arrives later through inviteInfoCallback, which
        // hides the spinner shown here.
        requestInviteInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume keeps the field current after returning from another screen.
        refreshNickname();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    private void requestInviteInfo() {
        JSONObject requestBody = new JSONObject();

        // The spinner is shown before the request and hidden only in onError or onResult.
        progressBar.setVisibility(View.VISIBLE);

        try {
            requestBody.put("h", App.makeJsonHeader());
        } catch (JSONException e) {
            progressBar.setVisibility(View.GONE);
            Logger.d("JSONException : " + e.getMessage());
        }

        // ClientSession receives the request code, the callback, the result class and the body
        // with the header under key "h".
        ClientSession.sendData(ClientSession.REQ_CODE_GET_INVITE_INFO, inviteInfoCallback, InviteInfoResult.class, requestBody);
    }


    /**
     * Initialised as a field, so it exists before onCreate passes it to the request.
     */
    ResultCallback<InviteInfoResult> inviteInfoCallback = new ResultCallback<InviteInfoResult>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(String rtCode, String msg) {
            // Failure leaves the stored invite fields unchanged, so sharing keeps refusing if no
            // earlier reply succeeded.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String rtCode, Object result) {
            final InviteInfoResult data = (InviteInfoResult) result;
            progressBar.setVisibility(View.GONE);

            // Code 0 stores the invite data, 900 shows the server's own message, and any other
            // code shows a generic failure toast.
            switch (data._rsltcode) {
                case 0:
                    inviteMessage = data._rsltInviteMessage;
                    inviteImageUrl = data._rsltInviteImageUrl;
                    inviteTitle = data._rsltInviteTitle;
                    inviteAppLinkUrl = data._rsltInviteAppLinkUrl;

                    // The member index is appended as a query parameter; if App.getMyIdx() returns
                    // 42, the stored link ends in "?uid=42", and that full string is what the copy
                    // button and the share text use.
                    inviteAppLinkUrl += "?uid=";
                    inviteAppLinkUrl += String.valueOf(App.getMyIdx());

                    inviteLinkEdit.setText(inviteAppLinkUrl);
                    break;

                case 900:
                    Toast.makeText(context, data._rsltMsg, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Toast.makeText(context, "초대정보 가져오기 실패", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Field initialisers run when the activity is constructed, so this listener is already set
     * when onCreate attaches it to the views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up on every click, including clicks that do not touch the clipboard.
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.iv_copy:
                    // Copies whatever the field holds at that moment, including any text the user
                    // typed into it.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("cback", nickEdit.getText().toString()));
                    Toast.makeText(context, "닉네임이 클립보드로 복사되었습니다.", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.iv_change:
                    // The handler is passed so the dialog can ask this screen to reload the
                    // nickname. setCancelable(false) keeps the back key and outside taps from
                    // dismissing it.
                    Dialog dialog = new ChangeNickDialog(context, handler);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;

                case R.id.iv_link_copy:
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("cback", inviteLinkEdit.getText().toString()));
                    Toast.makeText(context, "초대링크가 클립보드로 복사되었습니다.", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.ll_kakaotalk_invite:
                    shareInvite();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Attached only to the share text. Returning true on ACTION_DOWN keeps the later events of
     * that gesture coming here, so touches on the text never reach the layout's click listener.
     * This listener therefore sets the pressed state of the layout and text together and triggers
     * sharing itself.
     */
    private View.OnTouchListener kakaoTalkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    switch (v.getId()) {
                        case R.id.ll_kakaotalk_invite:
                        case R.id.tv_kakaotalk_invite:
                            kakaoTalkLayout.setPressed(true);
                            kakaoTalkText.setPressed(true);
                            break;
                    }

                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    switch (v.getId()) {
                        case R.id.ll_kakaotalk_invite:
                        case R.id.tv_kakaotalk_invite:
                            kakaoTalkLayout.setPressed(false);
                            kakaoTalkText.setPressed(false);
                            // Sharing fires only when the finger is lifted inside the view.
                            if (event.getX() >= 0 && event.getY() >= 0
                                    && event.getX() < v.getWidth() && event.getY() < v.getHeight())
                                shareInvite();
                            break;
                    }

                    return true;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // Only a cancel on the two share views is consumed; any other cancel falls
                    // through to the final return.
                    boolean processedEvent = false;

                    switch (v.getId()) {
                        case R.id.ll_kakaotalk_invite:
                        case R.id.tv_kakaotalk_invite:
                            kakaoTalkLayout.setPressed(false);
                            kakaoTalkText.setPressed(false);
                            processedEvent = true;
                            break;
                    }

                    // Cancel on other views is left unconsumed
                    if (processedEvent)
                        return true;
                }
            }

            // ACTION_MOVE and other actions are not consumed, and the pressed state set on
            // ACTION_DOWN stays until ACTION_UP or ACTION_CANCEL.
            return false;
        }
    };

    private void shareInvite() {
        // Before the invite info has arrived, or after its request failed, there is no link to
        // share.
        if (inviteAppLinkUrl == null) {
            Toast.makeText(context, "초대정보 가져오기 실패", Toast.LENGTH_SHORT).show();
            return;
        }
        // The system chooser lets the user pick any app that accepts ACTION_SEND with a text type.
        Intent msg = new Intent();
        msg.setAction(Intent.ACTION_SEND);
        // The share text is title, newline, message, blank line, link.
        msg.putExtra(Intent.EXTRA_TEXT, inviteTitle + "\n" + inviteMessage + "\n\n" + inviteAppLinkUrl);
        msg.setType("text/*");
        msg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(msg, "친구 초대하기"));
    }


    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * activity. Messages posted from the dialog are then handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 100 asks for the nickname to be reloaded
            if(msg.what == 100) {
                refreshNickname();
            }
        }
    };

    private void refreshNickname() {
        // App holds the current nickname; this method only copies it into the field.
        nickEdit.setText(App.getNickName());
    }
}
