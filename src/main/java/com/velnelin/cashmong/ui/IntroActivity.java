/*
 * Runs the start-up chain that comes before the app's main screens. onCreate clears notifications
 * and asks for permissions through TedPermission; a grant runs startInitialization. That method
 * resets stored push data, does a one-time database and settings reset, stops on rooted devices,
 * and after 500 ms re-checks runtime permissions before App.init and the referer request. The
 * config reply decides whether the policy texts are downloaded and saved first. In both cases a
 * delayed handler message 10101 then calls sendDeviceInfo, which logs in and opens MainActivity,
 * or goes to the guide or front screen when App is not initialized. Network errors and non-zero
 * result codes end in dialogs that close the activity.
 */
package com.velnelin.cashmong.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.api.result.LoginResponse;
import app.api.result.PolicyResponse;
import app.api.result.AppConfigResult;
import app.elteza.DbHelper;
import callback.ResultCallback;
import app.core.CashPrefs;
import app.network.ClientSession;
import app.permission.PermissionListener;
import permission.TedPermission;
import app.util.AlertHelper;
import app.util.AppConstants;
import app.util.DebugLog;
import app.util.Logger;
import storage.SharedPrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends BaseActivity {
    /**
     * Static so other classes can reach the running intro screen through getActivity; it is set in
     * onCreate.
     */
    private static Activity activity;
    /**
     * This is the context for every dialog and alert in this class, and getContext exposes it;
     * onDestroy sets it back to null.
     */
    private static Context appContext;

    /**
     * Defers steps onto the looper of the thread that builds the activity. What 10101 starts is
     * sendDeviceInfo, the login step; 10102 closes the screen.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10101: {
                    sendDeviceInfo();
                    break;
                }
                case 10102: {
                    finish();
                }
                break;
            }
        }
    };

    /**
     * Receives the init-data reply to sendRefererInfo. It either starts the policy download or
     * schedules login.
     */
    ResultCallback<AppConfigResult> configCallback = new ResultCallback<AppConfigResult>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(String code, String message) {
            // Appends a marker line to App.m_strLogOut and marks the user logged out before the
            // shared network error alert, whose confirm button closes the screen.
            App.m_strLogOut += "로그아웃 상태:2222\n";
            App.setLogin(false);
            showNetworkError();
            Logger.d(message);
        }

        @Override
        public void onResult(String code, Object result) {
            AppConfigResult configResult = (AppConfigResult) result;
            // A zero result code is success. Any other code shows the server message in a dialog
            // whose OK closes the activity.
            if (configResult._rsltcode == 0) {
                App.setRefererNick(configResult._rsltRefNick);

                // 약관 재로드 필요 여부 체크
                String strPreviousPolicyDate = App.getPolicyDate();

                // Any difference between the stored policy date and the server's date fetches the
                // policy texts before login. Only a matching date goes straight to the delayed
                // login message.
                if (!strPreviousPolicyDate.equals(configResult._rsltPolicyDate)) {
                    sendPolicyRequest();
                } else {
                    // 핸들러에 로그인 요청을 보낸다.
                    messageHandler.sendEmptyMessageDelayed(10101, 1000);
                }
            } else {
                App.setLogin(false);
                App.m_strLogOut += "로그아웃 상태:1111\n";
                showMessageDialog("알림", configResult._rsltMsg, true);
            }
        }
    };

    /**
     * The dialog cannot be cancelled, so the only way out is OK; with enableFinish true, that
     * button also finishes this activity.
     */
    private void showMessageDialog(String titleText, String displayMessage, boolean enableFinish) {
        AlertDialog.Builder adb = new AlertDialog.Builder(appContext);
        adb.setTitle(titleText);
        adb.setMessage(displayMessage);
        adb.setCancelable(false);
        adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (enableFinish)
                    finish();
            }
        });
        adb.create();
        adb.show();
    }

    /**
     * Both branches finish this activity after starting the next one, so Back from the guide or
     * front screen cannot return to the intro.
     */
    private void goToNextScreen() {
        if (App.getDisplayGuide()) {
            Intent i = new Intent(IntroActivity.this, GuideMainActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(IntroActivity.this, FrontActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void sendDeviceInfo() {
        // Only an initialized App sends the login request; otherwise the user moves on without a
        // login, and no request is sent.
        if (App.isInit()) {
            // The body is {"h": header from App.makeJsonStart, "d": device fields}. If a put
            // throws JSONException, it is only logged and the partly built object is still sent.
            JSONObject data = new JSONObject();
            try {
                JSONObject jsonData = new JSONObject();
                JSONObject jsonStart = App.makeJsonStart();

                jsonData.put("adid", App.getADID());
                jsonData.put("appver", App.getVersionNameFromSystem(this));
                jsonData.put("model", App.getModel());
                jsonData.put("buildno", App.getBuildNo());
                jsonData.put("deviceid", App.getStoredDeviceId());
                jsonData.put("androidver", App.getAndroidVer());
                jsonData.put("sdkver", App.getSDKversion());
                jsonData.put("netcomp", App.getNetworkOperatorName());

                data.put("h", jsonStart);
                data.put("d", jsonData);
            } catch (JSONException jex) {
                Logger.d("JSONException : " + jex.getMessage());
            }
            // The reply is handled by memberInfoCallback.
            ClientSession.sendData(ClientSession.REQ_CODE_LOGIN, memberInfoCallback, LoginResponse.class, data);
        } else {
            goToNextScreen();
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return appContext;
    }

	/**
	 * First permission pass. READ_PHONE_NUMBERS is added only on Android O and later because the
	 * constant exists only from API 26. A grant calls startInitialization and any denial finishes
	 * the activity.
	 */
	private void requestAppPermissions() {
		ArrayList<String> arPermissions = new ArrayList<String>();

		arPermissions.add(Manifest.permission.READ_PHONE_STATE);
		arPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		arPermissions.add(Manifest.permission.GET_ACCOUNTS);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			arPermissions.add(Manifest.permission.READ_PHONE_NUMBERS);
		}

		// TedPermission takes a String array, so the list is copied into an array of the same
		// size.
		String[] arrStrPermission = new String[arPermissions.size()];
		arPermissions.toArray(arrStrPermission);

		final PermissionListener permissionlistener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				startInitialization();
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {
				finish();
			}
		};

		TedPermission.with(IntroActivity.this)
				.setPermissionListener(permissionlistener)
				.setDeniedMessage("광고참여를 위해 필수적인 권한입니다. 설정창으로 이동 후 권한을 허가 해주시기 바랍니다.")
				.setPermissions(arrStrPermission)
				.check();
	}

	/**
	 * Second permission check, reached from scheduleStartup on M and later; it covers only the
	 * three base permissions. If any is missing, the system prompt is shown with request code 123
	 * and the answer arrives in onRequestPermissionsResult.
	 */
	private void requestPermissionsIfNeeded() {
        String[] permissions = new String[3];
        permissions[0] = Manifest.permission.READ_PHONE_STATE;
        permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions[2] = Manifest.permission.GET_ACCOUNTS;

        boolean allGranted = true;
        // The loop stops at the first missing permission, because one missing entry is enough to
        // request all three again.
        for (int i = 0; i < 3; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if(allGranted) {
            initAppAndFetchReferer();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 123);
        }
    }

    /**
     * App.init always runs before the referer request leaves here; every path to that request goes
     * through this method.
     */
    private void initAppAndFetchReferer() {
        App.init(this);
        sendRefererInfo();
    }

    /**
     * Sends the referer index, store type and app version under "d" only, with no "h" header
     * unlike the login body. The reply goes to configCallback.
     */
    private void sendRefererInfo() {
        JSONObject data = new JSONObject();
        try {
            JSONObject rdata = new JSONObject();
            rdata.put("refidx", App.getRefererIdx());
            rdata.put("store", AppConstants.STORE_TYPE);
            rdata.put("appver", App.getVersionNameFromSystem(this));

            data.put("d", rdata);
        } catch (JSONException jex) {
            Logger.d("JSONException : " + jex.getMessage());
        }
        ClientSession.sendData(ClientSession.REQ_CODE_GET_INITDATA, configCallback, AppConfigResult.class, data);
    }

    /*******************************************************************************
     * 앱 서명 키 해시를 로그로 출력한다.
     ******************************************************************************/
    @SuppressLint("PackageManagerGetSignatures")
    private void logSigningHash() {
        // Logs a Base64 SHA-1 hash of each signing certificate. Every exception, not only a
        // missing package, is caught and logged, so start-up goes on either way.
        try {
            PackageInfo pi;
            // 패키지 정보를 packageManager 로 부터 가져옴
            pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature sig : pi.signatures) {
                // 서명에서 SHA1 키 해시를 생성함
                MessageDigest md;
                // "SHA" selects SHA-1. Base64.DEFAULT appends a line break to the encoded hash.
                md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("NOLOVE", "NOLOVE:"+keyHash);
            }
        } catch (Exception e) {
            Logger.e("name not found : " + e.toString());
        }
    }

    /**
     * Runs after the TedPermission grant and again for request code 203. Unless the launch intent
     * carries "noticlick" equal to "true", a stored "nativePush" JSON without a non-null
     * "freetype" is cleared. Unparsable JSON is left as it is.
     */
    private void startInitialization() {
        logSigningHash();
        String noticlick = getIntent().getStringExtra("noticlick") ;
        if(!"true".equals(noticlick)) {
            String json = SharedPrefsStore.getString(this, "nativePush", "");
            if(!"".equals(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    if(object.isNull("freetype") == true) {
                        SharedPrefsStore.setValue(this, "nativePush", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // "introNativePush" is set to "true" on every run of this method, whatever the branch
        // above did.
        SharedPrefsStore.setValue(this, "introNativePush", "true");

        App.setAppStartTime();

        CashPrefs pref = new CashPrefs(IntroActivity.this);
        // One-time reset that runs while the force-update flag is unset. It empties the AppJoin
        // and Advertise tables, switches six user settings on and then sets the flag so later
        // starts skip it. The finally block closes the database even when a delete throws.
        if (!pref.isForceUpdate()) {
            Logger.e("------ DB 강제 초기화 ------");
            // DB 초기화
            DbHelper db = new DbHelper(IntroActivity.this);
            try {
                db.query("DELETE FROM AppJoin;", null);
                db.query("DELETE FROM Advertise;", null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }

            // 기본 사용자 설정 ON으로 설정
            App.setUseAuto(true);
            App.setUseAuto3G(true);
            App.setUseAdPush(true);
            App.setUseChargePush(true);
            App.setUseEventPush(true);
            App.setUseAutoPoint(true);
            pref.setForceUpdate(true);
        }

        // The root check is skipped when App.g_emulator is set. A rooted device gets a dialog
        // whose OK finishes the app, and start-up goes no further.
        if (!App.g_emulator) {  // 루팅기기인지 체크
            if (App.isRooted()) {
                showMessageDialog(appContext.getString(R.string.error_title_rooting), appContext.getString(R.string.error_message_rooting), true);
            } else {
                scheduleStartup();
            }
        } else {
            scheduleStartup();
        }
    }

    /**
     * Waits 500 ms before the permission check. Below M there are no runtime permissions, so
     * App.init and the referer request run directly.
     */
    private void scheduleStartup() {
        new Handler().postDelayed(new Runnable() { // 0.5초 뒤에 권한 확인
            @Override
            public void run() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionsIfNeeded();
                } else {
                    initAppAndFetchReferer();
                }
            }
        }, 500);
    }


    /**
     * Receives the policy texts requested when the config reported a new policy date.
     */
    ResultCallback<PolicyResponse> policyCallback = new ResultCallback<PolicyResponse>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(String code, String message) {
            App.m_strLogOut += "로그아웃 상태:4444\n";
            App.setLogin(false);
            showNetworkError();
            Logger.d(message);
        }

        @Override
        public void onResult(String code, Object result) {
            PolicyResponse policyResponse = (PolicyResponse) result;
            if (policyResponse._rsltcode == 0) {
                // 약관 파일 저장
                boolean saved = savePolicyFile("policy.txt", policyResponse._rsltPolicy);
                saved &= savePolicyFile("provision.txt", policyResponse._rsltProvision);

                // The date is kept only when both files were written, so a failed save is fetched
                // again at the next start.
                if (saved)
                    App.setPolicyDate(policyResponse._rsltPolicyDate);
                // Login is scheduled one second later whether or not both files were saved.
                messageHandler.sendEmptyMessageDelayed(10101, 1000);
            } else {
                App.setLogin(false);
                App.m_strLogOut += "로그아웃 상태:3333\n";
                showMessageDialog("알림", policyResponse._rsltMsg, true);
            }
        }
    };

    private void sendPolicyRequest() {
        // The policy request carries no body; null is passed as the data.
        ClientSession.sendData(ClientSession.REQ_CODE_GET_POLICY, policyCallback, PolicyResponse.class, null);
    }

    /**
     * 약관저장
     */
    private boolean savePolicyFile(String fileName, StringBuilder strPolicy) {
        // Any existing file is deleted and replaced. Text is written in the platform default
        // charset. False means the write failed.
        String path = getFilesDir().getAbsolutePath();
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File f = new File(path + "/" + fileName);
        if (f.exists())
            f.delete();
        // Try-with-resources closes the stream on both the success path and the IOException path.
        try (FileOutputStream outs = new FileOutputStream(f)) {
            String strData = strPolicy.toString();
            outs.write(strData.getBytes());
        } catch (IOException io_ex) {
            return false;
        }
        return true;
    }

    /// 로긴
    ResultCallback<LoginResponse> memberInfoCallback = new ResultCallback<LoginResponse>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(String code, String message) {
            // A login network failure shows a non-cancelable alert whose single button finishes
            // the activity.
            AlertHelper.showAlert(
                    appContext,
                    false,
                    getString(R.string.string_network_error_title)
                    , getString(R.string.string_network_error_msg)
                    , null , null , "확인" , null
                    , null,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
            );
        }

        @Override
        public void onResult(String code, Object result) {
            LoginResponse loginResult = (LoginResponse) result;
            // A non-zero login result shows the server message as a toast and opens FrontActivity
            // instead of MainActivity.
            if (loginResult._rsltcode != 0) {
                Toast.makeText(IntroActivity.this, loginResult._rsltMsg, Toast.LENGTH_SHORT).show();
                Intent i = new Intent(appContext, FrontActivity.class);
                startActivity(i);
                finish();
                return;
            }

            // Stores the session in App before MainActivity starts. "T" in any letter case turns
            // an auto setting on, and any other value turns it off.
            App.setLogin(true);
            App.setMyCash(loginResult._myCash);
            App.setMyIdx(loginResult._myIdx);
            App.setNickName(loginResult._rsltMyNick);
            App.setSex(loginResult._rsltSex);
            App.setBirthDay(loginResult._rsltMyBirth);
            App.setHashKey(loginResult._hkey);
            App.setUseAuto(loginResult._rsltAutoSet.equalsIgnoreCase("T"));
            App.setUseAuto3G(loginResult._rsltAuto3gSet.equalsIgnoreCase("T"));

            Intent i = new Intent(appContext, MainActivity.class);

            startActivity(i);
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts the granted entries and continues only if every one is granted. For example, with
        // 3 requested and 2 granted, 2 differs from 3, so the alert appears and its button
        // finishes the activity.
        int grantedCount = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            }
        }

        if (grantedCount == permissions.length) {
            initAppAndFetchReferer();
        } else {
            AlertHelper.showAlert(
                    appContext,
                    false,
                    "알림"
                    , getString(R.string.string_req_permission_phone_state_all)
                    , null
                    , null
                    ,"확인"
                    ,null
                    , null
                    , new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 권한 다시 요청
        if (requestCode == 202) {
            // A cancelled result for request 202 repeats the delayed permission check; other
            // result codes for 202 do nothing.
            if (resultCode == RESULT_CANCELED) {    // 아니오 눌러 종료시
                scheduleStartup();
            }
        } else if (requestCode == 203) { // 설정화면에서 돌아왔을때
            // Returning with request code 203 reruns the whole initialization, including the
            // one-time reset check and the root check.
            startInitialization();
        }
    }

    /**
     * The empty body swallows Back, so the intro screen closes only through the finish() calls in
     * the flows above.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Both statics are set before requestAppPermissions, so every later callback and dialog
        // here has a context.
        activity = this;
        appContext = this;

        ImageView ivLogo = findViewById(R.id.iv_main_icon);
        Glide.with(this).load(R.drawable.logo_intro).into(ivLogo);
        // Cancels all of this app's shown notifications each time the intro opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            notificationManager.cancelAll();
        }
        DebugLog.d("onCreate");

        // Starts the chain; nothing after this in onCreate runs later steps.
        requestAppPermissions();
    }

    @Override
    protected void onDestroy() {
        // Only the static context is released here, before the superclass teardown.
        appContext = null;
        super.onDestroy();
    }

    /**
     * This and the next three lifecycle overrides only call super and add no behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The shared network error alert used by the config and policy callbacks; it cannot be
     * cancelled and its button finishes the activity.
     */
    private void showNetworkError() {
        AlertHelper.showAlert(
                appContext,
                false,
                getString(R.string.string_network_error_title)
                , getString(R.string.string_network_error_msg)
                , null , null , "확인" , null
                , null,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        );
    }

}
