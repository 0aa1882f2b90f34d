/*
 * Builds the invite screen: when the view is created it styles its texts, wires the listeners and
 * asks the server for invite info, showing the progress bar until the answer comes. A successful
 * reply fills the invite title, message and link fields and puts the link, with the member's own
 * index appended, into the link box. Pressing the messenger invite row or its label opens a share
 * chooser with that text, and the copy icons put the nickname or link on the clipboard. The change
 * icon opens a nickname dialog that receives the fragment's handler, and a message with code 100
 * on that handler refreshes the nickname box, as does every resume.
 */
package adui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.InviteInfoResult;
import app.dialog.ChangeNickDialog;
import app.network.ClientSession;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends Fragment {

    /**
     * Set in onCreate only when still null, then overwritten by onCreateView with the hosting
     * activity; used for toasts, the clipboard service and the dialog.
     */
    private Context		context 				= null;
    private ProgressBar progressBar				= null;

    /**
     * These four stay null until a reply with result code 0 arrives; until then a share builds its
     * text from whatever they hold.
     */
    private String inviteMessage;
    private String inviteImageUrl;
    private String inviteTitle;
    private String inviteLinkUrl;

    private LinearLayout kakaoInviteLayout		= null;
    private TextView kakaoInviteText 			= null;
    private EditText nickEdit 					= null;
    private EditText linkEdit 					= null;

    public InviteFragment() {
        // Required empty public constructor
    }

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        // Takes the activity again here, because onCreateView can run again after the view is
        // destroyed while the fragment instance survives.
        context = getActivity();

        progressBar = view.findViewById(R.id.progressbar);
        // Raises the spinner above its sibling views so the rest of the layout does not hide it.
        progressBar.bringToFront();

        view.findViewById(R.id.iv_copy).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_change).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_link_copy).setOnClickListener(clickListener);

        ((TextView)view.findViewById(R.id.tv_member_nick)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView)view.findViewById(R.id.tv_recomm_desc1)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)view.findViewById(R.id.tv_recomm_desc2)).setTypeface(App.getFont(), Typeface.NORMAL);

        ((TextView)view.findViewById(R.id.tv_recomm_benefit)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView)view.findViewById(R.id.tv_recomm_benefit_desc1)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)view.findViewById(R.id.tv_recomm_benefit_desc2)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView)view.findViewById(R.id.tv_recomm_benefit_desc3)).setTypeface(App.getFont(), Typeface.NORMAL);

        ((TextView)view.findViewById(R.id.tv_your_invite_link)).setTypeface(App.getFont(), Typeface.BOLD);

        TextView inviteText = view.findViewById(R.id.tv_invite_desc1);
        inviteText.setTypeface(App.getFont(), Typeface.NORMAL);
        inviteText.setOnClickListener(clickListener);


        kakaoInviteLayout = view.findViewById(R.id.ll_kakaotalk_invite);
        kakaoInviteLayout.setOnTouchListener(touchListener);

        kakaoInviteText	= view.findViewById(R.id.tv_kakaotalk_invite);
        kakaoInviteText.setTypeface(App.getFont(), Typeface.NORMAL);
        // Both the row and its label get the same listener, so a press on either view marks both
        // as pressed and they change background together.
        kakaoInviteText.setOnTouchListener(touchListener);		// 배경색 바꾸기 위해서

        nickEdit = view.findViewById(R.id.ed_nick);
        nickEdit.setTypeface(App.getFont(), Typeface.NORMAL);


        linkEdit = view.findViewById(R.id.ed_invite_link);
        linkEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        // Runs on every view creation, so the invite info is fetched again whenever the view is
        // rebuilt.
        requestInviteInfo();

        return view;
    }

    /**
     * Only the messenger invite row and its label use this listener; it drives their pressed state
     * by hand and shares only when the finger is lifted.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean returnValue = false;
            int viewId = v.getId();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (viewId == R.id.ll_kakaotalk_invite || viewId == R.id.tv_kakaotalk_invite) {
                        kakaoInviteLayout.setPressed(true);
                        kakaoInviteText.setPressed(true);
                        returnValue = true;
                    }
                    // Returns true for any view on ACTION_DOWN; a view that declines the down
                    // event does not get the later UP or CANCEL events.
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (viewId == R.id.ll_kakaotalk_invite || viewId == R.id.tv_kakaotalk_invite) {
                        kakaoInviteLayout.setPressed(false);
                        kakaoInviteText.setPressed(false);
                        returnValue = true;

                        // The share starts on release without checking where the finger ended, so
                        // lifting outside the row still shares.
                        shareInvite();
                    }
                    return true;
                }

                case MotionEvent.ACTION_CANCEL: {
                    if (viewId == R.id.ll_kakaotalk_invite || viewId == R.id.tv_kakaotalk_invite) {
                        kakaoInviteLayout.setPressed(false);
                        kakaoInviteText.setPressed(false);
                        returnValue = true;
                    }
                    // CANCEL clears the pressed state without sharing; other actions such as MOVE
                    // fall through and return false.
                    break;
                }
            }
            return returnValue;
        }
    };



    // 초대하기
    private void requestInviteInfo() {
        JSONObject sendJson			= new JSONObject();
        progressBar.setVisibility(View.VISIBLE);

        try {
            // Sends only the common header built by App; the request carries no other field.
            sendJson.put("h", App.makeJsonHeader());
        } catch (JSONException e) {
            progressBar.setVisibility(View.GONE);
            Logger.d("JSONException : " + e.getMessage());
        }

        // The reply comes back through resultCallback, built as an InviteInfoResult.
        ClientSession.sendData(ClientSession.REQ_CODE_GET_INVITE_INFO, resultCallback, InviteInfoResult.class, sendJson);
    }

    /**
     * onStart is left empty because the progress bar is already shown by requestInviteInfo.
     */
    ResultCallback<InviteInfoResult> resultCallback = new ResultCallback<InviteInfoResult>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(String key, String errMsg) {
            // Any transport error hides the spinner and shows one generic network message; the
            // invite fields keep their previous values.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String key, Object resultData) {
            InviteInfoResult result = (InviteInfoResult)resultData;
            progressBar.setVisibility(View.GONE);

            // Code 0 is success, 900 shows the server's own message, and any other code shows a
            // fixed failure toast.
            switch(result._rsltcode) {
                case 0: {
                    inviteMessage = result._rsltInviteMessage;
                    inviteImageUrl = result._rsltInviteImageUrl;
                    inviteTitle = result._rsltInviteTitle;
                    inviteLinkUrl = result._rsltInviteAppLinkUrl;
                    // The member index is appended as a query parameter; for an app link B and
                    // index 42 the stored link becomes B?uid=42.
                    inviteLinkUrl += "?uid=";
                    inviteLinkUrl += String.valueOf(App.getMyIdx());

                    linkEdit.setText(inviteLinkUrl);

                    break;
                }

                case 900: {
                    Toast.makeText(context, result._rsltMsg, Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    Toast.makeText(context, "초대정보 가져오기 실패", Toast.LENGTH_SHORT).show();
                    break;
                }

            }
        }
    };

    private void shareInvite() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The text is title, newline, message, a blank line, then the link.
        String shareText = inviteTitle + "\n" + inviteMessage + "\n\n" + inviteLinkUrl ;
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The wildcard text type lets any app that accepts text offer itself in the chooser.
        intent.setType("text/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "친구 초대하기"));
    }



    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clipboard service is fetched on every click, even for the change icon, which
            // does not use it.
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip;

            // The invite description also uses this listener but matches no case, so its clicks do
            // nothing here.
            switch(v.getId()) {
                case R.id.iv_change:{
                    // The dialog gets the fragment's handler so it can signal a finished nickname
                    // change; it cannot be cancelled by back or an outside touch.
                    ChangeNickDialog dlg = new ChangeNickDialog(context, handler);
                    dlg.setCancelable(false);
                    dlg.show();
                    break;
                }

                case R.id.iv_copy:{
                    // The clip label is only a description; the copied text is the current content
                    // of the nickname box, including any edits the user typed.
                    clip = ClipData.newPlainText("cback", nickEdit.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "닉네임이 클립보드로 복사되었습니다.", Toast.LENGTH_SHORT).show();
                    break;
                }

                case R.id.iv_link_copy:{
                    // Copies the link box as it stands, so before a successful reply it copies
                    // whatever that box holds.
                    clip = ClipData.newPlainText("cback", linkEdit.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "초대링크가 클립보드로 복사되었습니다.", Toast.LENGTH_SHORT).show();

                }
            }
        }
    };



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 닉네임 셋팅해줌.
        updateNickname();
    }

    /**
     * Reads the nickname held by App each time, so a change saved elsewhere appears on the next
     * resume or handler message.
     */
    private void updateNickname() {
        nickEdit.setText(App.getNickName());
    }

    /**
     * Only message code 100 does anything here; every other code is ignored.
     */
    private Handler	handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what) {
                case 100: {
                    updateNickname();
                    break;
                }
            }
        }
    };
}
