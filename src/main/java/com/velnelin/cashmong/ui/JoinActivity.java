/*
 * Runs the sign-up screen: it collects a nickname, phone number, sex, birth date and optional
 * recommender, requires a linked Google account, validates the form and sends a member-join
 * request through ClientSession. Sex and birth date are written into App as the user picks them,
 * and requestJoin reads them back from App rather than from the widgets. Google linking opens
 * GoogleActivity with request code 1000, and onActivityResult and onResume copy App's stored id
 * into the id field that submitForm checks first. On a zero result code the callback saves the
 * returned profile into App and replaces this screen, and any open login or front screen, with
 * MainActivity.
 */
package com.velnelin.cashmong.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.AdWebViewManager;
import com.velnelin.cashmong.service.GoogleActivity;

import java.io.UnsupportedEncodingException;

import app.util.AlertHelper;
import app.util.CommonUtils;
import app.util.Logger;

import app.api.result.UserInfoResult;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is split between this activity's fields and the App store, so a maintainer changing
 * what is submitted must check both places.
 */
public class JoinActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for toasts, alerts and intents,
     * including inside anonymous callbacks.
     */
    private Context context = null;

    private ProgressBar progressBar = null;

    private RelativeLayout googleIdLinkLayout = null;
    private EditText googleIdEdit = null;
    private TextView googleIdLinkText = null;
    private ImageView googleCharImage = null;

    private EditText nickEdit = null;
    private EditText phoneEdit = null;
    private Button maleButton = null;
    private Button femaleButton = null;
    private EditText birthEdit = null;
    private EditText recommenderEdit = null;

    private Button joinButton = null;
    private Button cancelButton = null;

    private String nick = "";
    private String recommenderNick = "";
    private String googleId = "";
    private String phoneNumber = "";
    private String birthDay = "";

    /**
     * Byte count of the nickname in KSC5601, recomputed on every text change, so ASCII letters
     * count one each and Hangul syllables two; it stays 0 until the user types.
     */
    private int nickByteLength = 0;

    /**
     * Written only by the join result callback: true after a zero result code, false otherwise.
     */
    private boolean joinSucceeded;

    /**
     * One shared listener dispatches on the clicked view's id, so each view wired in onCreate must
     * have a case here to do anything.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.rl_google_id_link:
                    // The selected state set here is cleared again in onResume, so it only lasts
                    // while the Google screen is open.
                    googleIdLinkText.setSelected(true);
                    googleCharImage.setSelected(true);
                    linkGoogleAccount();
                    break;
                case R.id.btn_male:
                    maleButton.setSelected(true);
                    maleButton.setTextColor(CommonUtils.getResourceColor(JoinActivity.this, R.color.white));
                    femaleButton.setSelected(false);
                    femaleButton.setTextColor(CommonUtils.getResourceColor(JoinActivity.this, R.color.black));
                    // The choice is stored in App right away because requestJoin sends
                    // App.getSex(), not the button state; 1 means male and 2 female, matching the
                    // checks in onCreate.
                    App.setSex(1);
                    break;
                case R.id.btn_female:
                    maleButton.setSelected(false);
                    maleButton.setTextColor(CommonUtils.getResourceColor(JoinActivity.this, R.color.black));
                    femaleButton.setSelected(true);
                    femaleButton.setTextColor(CommonUtils.getResourceColor(JoinActivity.this, R.color.white));
                    App.setSex(2);
                    break;
                case R.id.ed_birth:
                    showBirthDatePicker();
                    break;
                case R.id.btn_join:
                    submitForm();
                    break;
                case R.id.btn_cancel:
                    finish();
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns, so at most
     * one message appears per press and requestJoin runs only when every check passes.
     */
    private void submitForm() {
        //when we press the join button
        //localizing values from edittexts
        nick = nickEdit.getText().toString();
        recommenderNick = recommenderEdit.getText().toString();
        googleId = googleIdEdit.getText().toString();
        phoneNumber = phoneEdit.getText().toString();
        birthDay = birthEdit.getText().toString();

        // googleIdEdit is filled only from App's stored id after a Google login, so an empty field
        // means linking has not completed.
        if(googleId.isEmpty()){
            //Google account has not been linked yet.
            String connectGoogleAccount = "\uad6c\uae00\uc544\uc774\ub514\ub97c \uc5f0\ub3d9\ud574 \uc8fc\uc138\uc694.";
            Toast.makeText(this, connectGoogleAccount, Toast.LENGTH_SHORT).show();
            return;
        }else if(CommonUtils.isNull(App.getRewardMoneyId())){
            String connectGoogleAccount = "\uad6c\uae00 \uc544\uc774\ub514\ub97c \uc5f0\ub3d9\ud574 \uc8fc\uc138\uc694.";
            Toast.makeText(context, connectGoogleAccount, Toast.LENGTH_SHORT).show();
            return;
        }

        String expDiagnosis;

        // Removing every whitespace character and comparing rejects a space anywhere in the
        // nickname, not only at the ends.
        String nickWithoutSpaces = nick.replaceAll("\\s", "");
        if(!nick.equals(nickWithoutSpaces)){
            expDiagnosis = "닉네임은 공백을 포함할 수 없습니다.";
            Toast.makeText(JoinActivity.this, expDiagnosis, Toast.LENGTH_SHORT).show();
            return;
        }

        // CommonUtils.checkString returns -1 or -2 for two distinct pattern rules, each with its
        // own message; any other value lets the nickname through.
        int checkResult = CommonUtils.checkString(nick);
        if(checkResult == -1){
            expDiagnosis = "닉네임은 같은 문자를 3자리 연속 사용할 수 없습니다.\n(예 : 000,111,aaa,xxx)";
            Toast.makeText(JoinActivity.this, expDiagnosis, Toast.LENGTH_SHORT).show();
            return;
        }
        if(checkResult == -2){
            expDiagnosis = "닉네임은 3자리 이상 연속되는 문자를 사용할 수 없습니다.\n(예 : 123,432,abc,zyx)";
            Toast.makeText(JoinActivity.this, expDiagnosis, Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the byte length from the TextWatcher, so "abc" (3 bytes) or one Hangul syllable (2
        // bytes) fails, while "abcd" or two Hangul syllables (4 bytes) pass.
        if (nickByteLength<4){
            expDiagnosis = "닉네임은 영문/숫자 4글자 이상 , 한글 2글자 이상입니다.";
            Toast.makeText(this,expDiagnosis,Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked; the numeric input filter already limits which characters can
        // be typed.
        if(phoneNumber.length()< 9){
            expDiagnosis = "전화번호가 올바르지 않습니다.";
            Toast.makeText(this, expDiagnosis, Toast.LENGTH_SHORT).show();
            return;
        }

        // The shortest date the picker writes, "2001.1.1", is exactly 8 characters, so any picked
        // date passes and an empty field fails.
        if (birthDay.length() <8){
            expDiagnosis = "올바른 생년월일을 입력해 주세요.";
            Toast.makeText(this,expDiagnosis, Toast.LENGTH_SHORT).show();
            return;
        }

        // Fields were copied from the widgets at the top, so requestJoin sends the nickname and
        // recommender as they were at this press.
        requestJoin();
    }

    /**
     * Sets the id field only when CommonUtils.isNull reports the id as present, leaving existing
     * text alone otherwise.
     */
    private void fillGoogleId(String rewardMoneyId, String rewardCashId) {

            if (!CommonUtils.isNull(rewardMoneyId)) {
                googleIdEdit.setText(rewardMoneyId);
            }
     }

    /**
     * The field text is both the picker's starting date and its output, in year.month.day form
     * with no zero padding.
     */
    private void showBirthDatePicker() {
        try {
            String selectedDate = birthEdit.getText().toString();

            int birthYear;
            int birthMonth;
            int birthDate;

            // An empty field opens the picker at 1 January 2001.
            if (selectedDate.isEmpty()) {
                birthYear = 2001;
                birthMonth = 1;
                birthDate = 1;
            } else {
                // stored as year.month.day
                String[] date = selectedDate.split("\\.");
                // A non-numeric part or fewer than three parts throws, which the outer catch
                // swallows, so the dialog then does not appear.
                birthYear = Integer.valueOf(date[0]);
                birthMonth = Integer.valueOf(date[1]);
                birthDate = Integer.valueOf(date[2]);
            }

            // Below Android M the dialog is themed with the Holo light dialog style; from M on the
            // activity's own theme is used.
            Context context = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = this;
            }

            // DatePickerDialog months are zero-based, so the stored month is passed as birthMonth
            // - 1 and the callback adds 1 back; picking 5 March 1999 gives month 2 and writes
            // "1999.3.5".
            DatePickerDialog dialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            try {

                                StringBuilder date = new StringBuilder();
                                // The same string goes to the field and to App, and App's copy is
                                // what requestJoin sends as "birth".
                                date.append(year).append(".").append((month + 1)).append(".").append(day);
                                birthEdit.setText(date.toString());
                                App.setBirthDay(date.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, birthYear, birthMonth - 1, birthDate);

            dialog.show();

        } catch (Exception e) {
            // Any parse or dialog failure is only logged, leaving the field unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Records the first login time only when none is stored yet, so later joins do not overwrite
     * it.
     */
    private void goToMainScreen(){
        if (App.getFirstLoginTime() == null)
            App.setFirstLoginTime();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // LoginActivity and FrontActivity expose static contexts; finishing them here keeps back
        // navigation from returning to the login flow.
        if (LoginActivity.m_context != null)
            ((Activity)LoginActivity.m_context).finish();

        if (FrontActivity.m_context != null)
            ((Activity)FrontActivity.m_context).finish();

        // This activity is finished last, after MainActivity has been started.
        finish();
    }

    // ClientSession 클라이언트로 데이터를 보낼 경우 성공/실패 및 데이터를 확인할 수 있는  콜백 함수를 설정한다.
    // 성공/실패 결과는 onResult 에서 처리 한다.
    // 만약에 에러가 발생할 경우에는 onError 를 통해 처리 한다

    ResultCallback<UserInfoResult> resultCallback = new ResultCallback<UserInfoResult>() {

        // Nothing happens at start; the progress bar is shown by requestJoin before sending.
        @Override
        public void onStart() {
        }

        @Override
        public void onError(String errorCode, String message) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String code, Object result) {
            // The cast relies on requestJoin passing UserInfoResult.class to
            // ClientSession.sendData.
            UserInfoResult userInfo = (UserInfoResult)result;
            progressBar.setVisibility(View.GONE);

            // Reset before the check so a failed attempt after an earlier success still leaves the
            // flag false.
            joinSucceeded = false;
            // A result code of 0 is the only success case; the returned cash, index, nickname,
            // sex, birth date and hash key replace App's values before leaving.
            if (userInfo._rsltcode == 0) {
                joinSucceeded = true;
                App.setLogin(true);
                App.setMyCash(userInfo._myCash);
                App.setMyIdx(userInfo._myIdx);
                App.setNickName(userInfo._rsltMyNick);
                App.setSex(userInfo._rsltSex);
                App.setBirthDay(userInfo._rsltMyBirth);
                App.setHashKey(userInfo._hkey);

                goToMainScreen();
            } else {
                // Any other code shows the server-supplied message and keeps the form open for
                // another try.
                Toast.makeText(context, userInfo._rsltMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a body with an "h" header from App.makeJsonStart and a "d" data object of form and
     * device values, then sends it asynchronously; the result arrives in resultCallback.
     */
    private void requestJoin() {

        // Hidden again by both onError and onResult.
        progressBar.setVisibility(View.VISIBLE);

        JSONObject reqData = new JSONObject();

        try {
            JSONObject d  = new JSONObject();
            JSONObject h  = App.makeJsonStart();
            d.put("nick", nick);
            // Sex and birth come from App, which the sex buttons and the date picker update as the
            // user picks them.
            d.put("sex", App.getSex());
            d.put("birth", App.getBirthDay());
            d.put("recomm_nick",recommenderNick);
            d.put("appver", App.getVersionNameFromSystem(this));
            d.put("model", App.getModel());
            d.put("buildno", App.getBuildNo());
            d.put("deviceid",App.getStoredDeviceId());
            d.put("androidver",App.getAndroidVer());
            d.put("sdkver", App.getSDKversion());
            d.put("netcomp", App.getNetworkOperatorName());
            d.put("adid", App.getADID());
            d.put("track_code", App.getTrackingCode());

            // Header and data are added only after every put in the block has succeeded.
            reqData.put("h", h);
            reqData.put("d", d);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
            progressBar.setVisibility(View.GONE);
        }

        // REQ_CODE_MEMBER_JOIN selects the join request; UserInfoResult.class tells ClientSession
        // what type to build for onResult.
        ClientSession.sendData(ClientSession.REQ_CODE_MEMBER_JOIN, resultCallback, UserInfoResult.class, reqData);
    }

    //rewardmoney 아이디 연결
    private void linkGoogleAccount() {
        // The first getInstance call sets up the shared manager with this activity before its
        // static login state is read.
        AdWebViewManager.getInstance(this);
        // When already logged in, the user must confirm before the current session is dropped and
        // the sign-in starts again.
        if (AdWebViewManager.isLogin()) {
            AlertHelper.showAlert(context, false, "Google",
                    "이미 구글 로그인이 되어 있습니다.\n" +
                            "다시 로그인하시겠습니까?",
                    null, "확인", "취소", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AdWebViewManager webViewManager = AdWebViewManager.getInstance(context);
                            WebView webView = webViewManager.getWebView();
                            // Loads the Google logout page in the shared web view to end the
                            // current session.
                            webView.loadUrl("https://accounts.google.com/logout");

                            // After 500 ms the method runs again and re-checks isLogin; if logout
                            // has not finished by then, the confirm prompt is shown again instead
                            // of opening sign-in.
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    linkGoogleAccount();
                                }
                            }, 500);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            // Stored ids and the field are cleared before sign-in, so a cancelled login leaves no
            // stale id that submitForm would accept.
            App.setRewardMoneyId("");
            App.setRewardCashId("");
            googleIdEdit.setText("");

            Intent intent = new Intent(context, GoogleActivity.class);
            intent.putExtra("SHOW",true);
            intent.putExtra("URL", "https://accounts.google.com");
            // Request code 1000 is the one onActivityResult handles; the extras tell
            // GoogleActivity to show its page and which address to load.
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Handles the return from GoogleActivity by checking AdWebViewManager's login state rather
     * than resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A completed login fills the field from the id App now holds.
            if (AdWebViewManager.isLogin()) {
                fillGoogleId(App.getRewardMoneyId(), App.getRewardCashId());
            } else {
                // Without a login, ids and the field are cleared again so submitForm blocks the
                // join.
                App.setRewardMoneyId("");
                App.setRewardCashId("");
                googleIdEdit.setText("");
            }
        }
    }

    /**
     * Binds every view, applies App's font, installs input filters and the nickname byte counter,
     * and pre-fills phone, sex and recommender from values already stored in App.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        context = this;

        progressBar = findViewById(R.id.progress_bar);
        // Bringing the progress bar to the front keeps it drawn above the form views while a
        // request runs.
        progressBar.bringToFront();

        ImageView backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);

        googleIdLinkLayout = findViewById(R.id.rl_google_id_link);
        googleIdLinkLayout.setOnClickListener(clickListener);

        googleIdEdit = findViewById(R.id.ed_google_id);
        googleIdEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        googleIdLinkText = findViewById(R.id.tv_google_id_link);
        googleIdLinkText.setTypeface(App.getFont(), Typeface.NORMAL);

        googleCharImage = findViewById(R.id.iv_google_char);

        TextView googleIdLinkDesc = findViewById(R.id.tv_google_id_link_desc);
        googleIdLinkDesc.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView idView =  findViewById(R.id.tv_id);
        idView.setTypeface(App.getFont(), Typeface.BOLD);

        TextView nickTextView = findViewById(R.id.tv_nick);
        nickTextView.setTypeface(App.getFont(), Typeface.BOLD);

        TextView phoneTextView = findViewById(R.id.tv_phone);
        phoneTextView.setTypeface(App.getFont(),Typeface.BOLD);

        TextView sexTextView = findViewById(R.id.tv_sex);
        sexTextView.setTypeface(App.getFont(),Typeface.BOLD);

        TextView birthTextView = findViewById(R.id.tv_birth);
        birthTextView.setTypeface(App.getFont(), Typeface.BOLD);

        TextView recommenderTextView = findViewById(R.id.tv_recommender);
        recommenderTextView.setTypeface(App.getFont(), Typeface.BOLD);

        InputFilter[] nickFilters = new InputFilter[1];
        nickFilters[0] = App.filterAlphaNumKor;

        nickEdit = findViewById(R.id.ed_nick);
        nickEdit.setFilters(nickFilters);
        nickEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recounts the whole text after every edit, so pasted or deleted text also updates the
            // byte length used by submitForm.
            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // If KSC5601 is unsupported, the exception is only logged and nickByteLength
                    // keeps its previous value.
                    byte[] byteArray = nickEdit.getText().toString().getBytes("KSC5601");
                    nickByteLength = byteArray.length;

                }catch (UnsupportedEncodingException ex){
                    ex.printStackTrace();
                }
            }
        });


        InputFilter[] phoneFilters = new InputFilter[1];
        phoneFilters[0] = App.filterNumeric;

        phoneEdit = findViewById(R.id.ed_phone);
        phoneEdit.setFilters(phoneFilters);
        phoneEdit.setTypeface(App.getFont(), Typeface.NORMAL);
        // The phone field starts with App's stored number, which the user can still edit.
        phoneEdit.setText(App.getPhoneNo());

        maleButton = findViewById(R.id.btn_male);
        maleButton.setOnClickListener(clickListener);
        femaleButton = findViewById(R.id.btn_female);
        femaleButton.setOnClickListener(clickListener);

        // A stored sex of 1 or 2 preselects that button; any other value leaves both unselected,
        // so the user must choose before sex is set by the click handler.
        int sex = App.getSex();

        if (sex ==1) {
            maleButton.setSelected(true);
            femaleButton.setSelected(false);
        } else if (sex == 2) {
            maleButton.setSelected(false);
            maleButton.setTextColor(CommonUtils.getResourceColor(this, R.color.black));
            femaleButton.setSelected(true);
            femaleButton.setTextColor(CommonUtils.getResourceColor(this, R.color.white));
        } else {
            maleButton.setSelected(false);
            maleButton.setTextColor(CommonUtils.getResourceColor(this, R.color.black));
            femaleButton.setSelected(false);
            femaleButton.setTextColor(CommonUtils.getResourceColor(this, R.color.white));
        }

        birthEdit = findViewById(R.id.ed_birth);
        birthEdit.setOnClickListener(clickListener);
        birthEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        String referNick = App.getRefererNick();

        recommenderEdit = findViewById(R.id.ed_recomm);
        recommenderEdit.setTypeface(App.getFont(), Typeface.BOLD);
        // A stored referrer nickname pre-fills the recommender field; null or empty leaves it
        // blank.
        if (referNick == null || referNick.isEmpty()) {
            recommenderEdit.setText("");
        } else {
            recommenderEdit.setText(App.getRefererNick());
        }

        joinButton = findViewById(R.id.btn_join);
        joinButton.setOnClickListener(clickListener);
        joinButton.setTypeface(App.getFont(), Typeface.NORMAL);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setTypeface(App.getFont(), Typeface.NORMAL);
    }

    /**
     * Also runs after returning from GoogleActivity, so it refreshes the id field and the link
     * button state each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the screen comes to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Copies App's stored id into the field while logged in, so the id appears even when
        // onActivityResult is not reached.
        if (AdWebViewManager.isLogin()) {
            googleIdEdit.setText(App.getRewardMoneyId());
        }

        // Clears the selected look set when the link area was tapped, restoring the normal
        // appearance.
        googleIdLinkText.setSelected(false);
        googleCharImage.setSelected(false);
    }

}
