/*
 * Runs the login screen. The user first links a Google account through GoogleActivity, and the
 * linked ID fills the ID field. Pressing login then sends a device-info request through
 * ClientSession. loginCallback handles the reply: on success it stores the member profile in App,
 * opens MainActivity and closes this screen and the intro screen. When the reply carries a phone
 * number it opens PhoneNumCheckActivity, whose result returns under request code 1001, while
 * Google linking returns under 1000. App's stored reward IDs and AdWebViewManager's login state
 * decide which branch each step takes.
 */
package com.velnelin.cashmong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.AdWebViewManager;
import com.velnelin.cashmong.service.GoogleActivity;

import app.api.result.LoginResponse;
import callback.ResultCallback;
import app.dialog.FindIdDialog;
import app.network.ClientSession;
import app.util.AlertHelper;
import app.util.CommonUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the context for toasts and dialogs, including
     * from the network callback; being static, it points at the latest instance created.
     */
    public static Context m_context = null;

    private ProgressBar progressBar = null;
    private Button googleLoginButton = null;
    private TextView googleIdLink = null;
    private EditText googleIdEdit = null;

    /**
     * Filled only after a successful login, as "C" followed by the member index; for example,
     * index 42 gives "C42".
     */
    private String memberId;

    /**
     * One listener serves every clickable view and dispatches on the view id, so a new button
     * needs both a case here and a setOnClickListener call in onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_google_login:
                    loginWithGoogle();
                    break;
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_find_id:
                    showFindIdDialog();
                    break;
                case R.id.btn_member_join:
                    openJoin();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        m_context = this;

        progressBar = findViewById(R.id.progress_bar);
        // bringToFront keeps the spinner drawn above its sibling views while a request runs.
        progressBar.bringToFront();

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this.clickListener);

        googleLoginButton = findViewById(R.id.btn_google_login);
        googleLoginButton.setOnClickListener(this.clickListener);

        googleIdLink = findViewById(R.id.tv_google_id_link);
        googleIdLink.setTypeface(App.getFont(), Typeface.NORMAL);

        googleIdEdit = findViewById(R.id.ed_google_id);
        googleIdEdit.setTypeface(App.getFont(), Typeface.NORMAL);

        Button loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this.clickListener);
        loginButton.setTypeface(App.getFont(), Typeface.NORMAL);

        Button find_id = findViewById(R.id.btn_find_id);
        find_id.setOnClickListener(this.clickListener);

        Button member_join = findViewById(R.id.btn_member_join);
        member_join.setOnClickListener(this.clickListener);
        member_join.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView tv_google_id_link_desc = findViewById(R.id.tv_google_id_link_desc);
        tv_google_id_link_desc.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView tv_id = findViewById(R.id.tv_id);
        tv_id.setTypeface(App.getFont(), Typeface.BOLD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen returns to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // While Google is still linked, the field is refilled from the stored reward money ID, so
        // the ID reappears after returning from other screens.
        if(AdWebViewManager.isLogin())
        {
            googleIdEdit.setText(App.getRewardMoneyId());
        }
    }

    /**
     * Writes the money ID into the field unless CommonUtils.isNull reports it missing, in which
     * case the field keeps its current text.
     */
    private void setGoogleId(String rewardMoneyId, String rewardCashId) {
        if (!CommonUtils.isNull(rewardMoneyId)) {
            googleIdEdit.setText(rewardMoneyId);
        }
    }

    /**
     * Both the field text and the stored reward money ID are checked separately, so text in the
     * field without a stored ID still stops here with the same toast and sends no request.
     */
    private void login()
    {
        if(googleIdEdit.getText().toString().isEmpty())
        {
            Toast.makeText(m_context, "구글 아이디를 연동해 주세요.", Toast.LENGTH_SHORT).show();
        }
        else if(CommonUtils.isNull(App.getRewardMoneyId()))
        {
            Toast.makeText(m_context, "구글 아이디를 연동해 주세요.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Hidden again by loginCallback in both onResult and onError.
            progressBar.setVisibility(View.VISIBLE);

            JSONObject data = null;
            JSONObject header = null;

            // The request body has two parts: "h" built by App.makeJsonStart and "d" holding
            // device and app details.
            JSONObject outObj = new JSONObject();

            try {

                data = new JSONObject();
                header = App.makeJsonStart();

                data.put("adid", App.getADID());
                data.put("appver", App.getVersionNameFromSystem(this));
                data.put("model", App.getModel());
                data.put("buildno", App.getBuildNo());
                data.put("deviceid", App.getStoredDeviceId());
                data.put("androidver", App.getAndroidVer());
                data.put("sdkver", App.getSDKversion());
                data.put("netcomp", App.getNetworkOperatorName());

                outObj.put("h", header);
                outObj.put("d", data);


            } catch (JSONException e1) {
                Logger.d("JSONException : " + e1.getMessage());
                progressBar.setVisibility(View.GONE);
            }

            // The reply arrives asynchronously, parsed as LoginResponse and delivered to
            // loginCallback.
            ClientSession.sendData(ClientSession.REQ_CODE_LOGIN, loginCallback, LoginResponse.class, outObj);
        }
    }

    private void showFindIdDialog() {
        FindIdDialog dialog = new FindIdDialog(this);
        dialog.show();
    }

    private void openJoin() {

        // Joining needs both the policy and the provision flags; if either is false, an alert with
        // only a confirm button is shown and nothing else happens.
        if(App.getPolicy() && App.getProvision())
        {
            Intent intent = new Intent(this, JoinActivity.class);
            startActivity(intent);
        }
        else
        {
            AlertHelper.showAlert(this, false, "알림", getString(R.string.string_need_agreement), null, null, "확인", null, null,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
        }
    }

    private void loginWithGoogle() {
        AdWebViewManager.getInstance(this);

        // If already logged-in, ask for confirmation to logout and re-login with a different account.
        if (AdWebViewManager.isLogin()) {
            // Ask for logout to re-login with other account.
            AlertHelper.showAlert(m_context, false, "Google",
                    "이미 구글 로그인이 되어 있습니다.\n다시 로그인하시겠습니까?", null, "확인", "취소", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Loading the Google logout page in the shared web view ends that
                            // session; after 1000 ms loginWithGoogle runs again, and if isLogin is
                            // then false it takes the else branch and opens the login page.
                            AdWebViewManager.getInstance(m_context).getWebView().loadUrl("https://accounts.google.com/logout");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginWithGoogle();
                                }
                            }, 1000);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            // Stored IDs and the field are cleared before GoogleActivity opens, so an old ID does
            // not remain if the new login fails.
            App.setRewardMoneyId("");
            App.setRewardCashId("");

            googleIdEdit.setText("");
            Intent intent = new Intent(m_context, GoogleActivity.class);
            intent.putExtra("SHOW", true);
            intent.putExtra("URL", "https://accounts.google.com");

            // Request code 1000 routes the result to the Google branch of onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {

            // resultCode is not checked here; AdWebViewManager.isLogin alone decides whether the
            // link succeeded.
            if (AdWebViewManager.isLogin()) {
                setGoogleId(App.getRewardMoneyId(), App.getRewardCashId());
            }
            else
            {
                // Google Login failure  관련 처리
                App.setRewardMoneyId("");
                // The failure branch clears the same state that loginWithGoogle clears before
                // starting.
                App.setRewardCashId("");
                googleIdEdit.setText("");
            }
        }
        else if(requestCode == 1001) {
            // Any result other than RESULT_OK closes the intro screen and this screen.
            if(resultCode == RESULT_OK)
            {
                // Records the first login time only when none exists, so later logins keep the
                // first value.
                if (App.getFirstLoginTime() == null) {
                    App.setFirstLoginTime();
                }

                startActivity(new Intent(this, MainActivity.class));

                // Close intro activity if existing.
                if (FrontActivity.m_context != null) {
                    ((Activity)FrontActivity.m_context).finish();
                }

                finish();
            }
            else
            {
                // Close intro activity if existing.
                if (FrontActivity.m_context != null) {
                    ((Activity)FrontActivity.m_context).finish();
                }

                finish();
            }
        }
    }

    /**
     * Receives replies for REQ_CODE_LOGIN sent by login(); onStart does nothing.
     */
    ResultCallback<LoginResponse> loginCallback = new ResultCallback<LoginResponse>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(String code, Object entity) {

            LoginResponse res = (LoginResponse)entity;
            progressBar.setVisibility(View.GONE);

            // A _rsltcode of 0 is success; any other value goes to the failure branch.
            if(res._rsltcode == 0)
            {
                // Set first login time when there is no previous login time.
                if (App.getFirstLoginTime() == null) {
                    App.setFirstLoginTime();
                }

                // Stores the session profile in App, including the hash key returned by the
                // server.
                App.setLogin(true);
                App.setMyCash(res._myCash); // 로그인시 설정
                App.setMyIdx(res._myIdx);
                App.setNickName(res._rsltMyNick);
                App.setSex(res._rsltSex);
                App.setBirthDay(res._rsltMyBirth);
                App.setHashKey(res._hkey);

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);

                memberId = "C" + String.valueOf(App.getMyIdx());

                // Close intro activity if existing.
                if (FrontActivity.m_context != null) {
                    ((Activity)FrontActivity.m_context).finish();
                }

                // On success the intro activity, if present, and this screen both close, leaving
                // MainActivity on top.
                finish();
            }
            else
            {
                //해당전화 번호인 경우.
                if(!res._phone.equals(""))
                {
                    // A non-empty _phone sends the user to PhoneNumCheckActivity with that number
                    // as "old_phone", after storing the hash key; its result comes back under
                    // request code 1001.
                    App.setHashKey(res._hkey);

                    Intent intent = new Intent(LoginActivity.this, PhoneNumCheckActivity.class);
                    intent.putExtra("old_phone", res._phone);
                    startActivityForResult(intent, 1001);
                }

                // The server message is shown for every failure, including when the phone-check
                // screen is opening.
                Toast.makeText(m_context, res._rsltMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String code, String reason) {
            progressBar.setVisibility(View.GONE);
            // Transport errors show a generic message and leave the ID field and stored values
            // unchanged.
            Toast.makeText(m_context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }
    };
}
