/*
 * MainActivity hosts a four-tab screen whose tabs are indexed 0 to 3 (my page, charger, store,
 * setting). onCreate registers a broadcast receiver, wires the tab buttons, fetches the push token
 * and starts a startup chain: a notice request ending in showEmDialog, or an event request
 * followed by initServices, or initServices directly. initServices either downloads the
 * installed-ad list or selects tab 0. A tap on a tab while logged out saves the index in
 * pendingTab and sends a login request; success opens that tab, and failure clears the session and
 * closes the activity through the handler. The static flags and appContext let other classes read
 * this activity's lifecycle state.
 */
package com.velnelin.cashmong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennorel.admanager.AdManager;
import com.zennorel.admanager.OnInterstitialAdLoadListener;
import com.zennorel.admanager.data.Ad;
import com.zennorel.admanager.data.AdName;
import com.zennorel.admanager.data.AdType;
import com.ralnezo.sdk.Gad;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.AdWebViewManager;
import com.velnelin.cashmong.service.NativeRewardActivity;

import app.model.AdInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.util.AppConstants;
import app.util.Logger;

import app.dialog.NoticeDialog;

import app.api.result.AdListResult;
import app.api.result.AppContentResponse;
import app.api.result.EventResponse;
import app.api.result.LoginResponse;
import app.api.result.LogoutResponse;
import app.api.result.SaveResponse;

import org.json.JSONException;
import org.json.JSONObject;

import adui.MainTabFragment;
import adui.MyPageFragment;
import adui.SettingFragment;
import adui.StoreFragment;
import adui.BackPressHandler;

import app.core.AlarmScheduler;
import app.core.CashPrefs;
import app.elteza.JoinDb;
import app.network.ClientSession;
import storage.SharedPrefsStore;
import callback.ResultCallback;
import popup.ExitDialog;
import widget.LoadingDialog;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance; it starts true, turns false near the end of
     * onCreate and turns true again in onDestroy, and isDestroy reports it.
     */
    private static boolean destroyed = true;
    /**
     * Set true in onResume and false in onPause; isResume exposes it to other classes.
     */
    private static boolean resumed;
    /**
     * Holds this activity itself, assigned first thing in onCreate; toasts, CashPrefs, JoinDb and
     * getContext all read it, so it must be set before any request callback runs.
     */
    private static Context appContext;

    /**
     * Rebuilt on every loadInterstitialAd call, so onResume and onPause act only on the most
     * recently built manager.
     */
    private AdManager interstitialAd;
    private AdManager bannerAd;
    private AdManager popupBannerAd;
    private ExitDialog exitDialog;
    /**
     * eventTitle and eventNotice are filled by eventCallback on result code 0 and handed to
     * MyPageFragment only when that fragment is first created.
     */
    private String eventTitle = null;
    private String eventNotice = null;
    /**
     * emContent, packageName and prodId come from emCallback; showEmDialog resets the first two to
     * empty after showing, so the same notice is not shown twice.
     */
    private String emContent = null;
    private String packageName = null;
    private String prodId = null;
    private ProgressBar progressBar = null;
    /**
     * -1 means no tab is selected yet, so the first selectTab call for any index always changes
     * the highlight and loads a fragment.
     */
    private int currentTab = -1;

    private CashPrefs prefs;
    private String gcmToken;
    /**
     * The tab to open once login succeeds; the menu listener sets it to 0 to 3 before calling
     * checkLoginStatus.
     */
    private int pendingTab = -1;
    /**
     * Indexes 0 to 3 of both arrays match the tab indexes used by selectTab and selectFragment.
     */
    private RelativeLayout[] menuLayouts = new RelativeLayout[4];
    private ImageView[] menuIcons = new ImageView[4];

    /**
     * Each tab fragment is created on first use and then reused, so a fragment keeps its instance
     * across tab switches.
     */
    private Fragment myPageFragment = null;
    private Fragment chargeFragment = null;
    private Fragment storeFragment = null;
    private Fragment settingFragment = null;
    private Fragment selectedFragment = null;

    private LoadingDialog loadingDialog = null;

    /**
     * Stores the screen size in pixels through a fresh CashPrefs built on appContext, which
     * onCreate sets before this method can run.
     */
    private void initDisplayMetrics() {
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        CashPrefs prefs = new CashPrefs(appContext);
        prefs.setDisplayWidth(screenWidth);
        prefs.setDisplayHeight(screenHeight);
    }

    /**
     * Sends the notice request with no body; emCallback hides the spinner on both result and
     * error.
     */
    private void requestEmInfo() {
        progressBar.setVisibility(View.VISIBLE);
        ClientSession.sendData(ClientSession.REQ_CODE_GET_EM_GONGJI, emCallback, AppContentResponse.class, null);
    }

    /**
     * The body carries only the common header under "h"; if building it throws, the request is
     * still sent with whatever was added.
     */
    private void requestEventInfo() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject requestBody = new JSONObject();
        try {
            JSONObject header = App.makeJsonHeader();
            requestBody.put("h", header);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_EVENT_GONGJI, eventCallback, EventResponse.class, requestBody);
    }

    /**
     * The body holds the header under "h" and the advertising id under "d.ad". A JSON failure
     * hides the spinner, but the request still goes out.
     */
    private void requestAppJoinList() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject requestBody = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("ad", App.getADID());

            requestBody.put("h", header);
            requestBody.put("d", data);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
            progressBar.setVisibility(View.GONE);
        }

        ClientSession.sendData(ClientSession.REQ_CODE_REQ_INSTALLED_AD_LST, appJoinCallback, AdListResult.class, requestBody);
    }

    /**
     * Builds the bottom banner, then the exit dialog, then the popup banner. The popup banner uses
     * the exit dialog's content view as its container, so the dialog must exist first.
     */
    private void setupAds() {
        // Setup Banner
        bannerAd = new AdManager.Builder(this, AdType.BANNER)
                .setBaseUrl(getString(R.string.ad_base_url) + "/banner.json")
                .setContainer((ViewGroup) findViewById(R.id.banner))
                .setAd(new Ad(AdName.ADMOB, AdType.BANNER,
                        getString(R.string.admob_bottom)))
                .setAd(new Ad(AdName.FACEBOOK, AdType.BANNER,
                        getString(R.string.facebook_ad_bottom)))
                .setAd(new Ad(AdName.CAULY, AdType.BANNER,
                        getString(R.string.cauly_media_code)))
                .build();
        bannerAd.load();

        // Setup Exit Popup
        exitDialog = new ExitDialog(this, (ViewGroup) findViewById(R.id.root), new ExitDialog.ExitDialogListener() {
            @Override
            public void onConfirmed() {
                finish();
            }

            @Override
            public void onCanceled() {
                exitDialog.hide();
            }
        });
        exitDialog.getBinding().title.setBackgroundResource(R.color.colorPrimary);
        exitDialog.getTitleView().setText(R.string.dialog_finish_msg);

        // Setup Popup Banner
        popupBannerAd = new AdManager.Builder(this, AdType.HALF_BANNER)
                .setBaseUrl(getString(R.string.ad_base_url) + "/popup_banner.json")
                .setContainer(exitDialog.getContentView())
                .setAd(new Ad(AdName.ADMOB, AdType.HALF_BANNER,
                        getString(R.string.admob_close)))
                .setAd(new Ad(AdName.FACEBOOK, AdType.HALF_BANNER,
                        getString(R.string.facebook_ad_close)))
                .build();
        popupBannerAd.load();
    }

    /**
     * The notice flag takes precedence over the event notice, which is skipped when the user chose
     * not to see it today. Only the event and direct branches reach initServices here, since
     * emCallback ends with showEmDialog.
     */
    private void requestStartupData() {
        if (App.getEm())
            requestEmInfo();
        else if (!App.getDontShowTodayEvent())
            requestEventInfo();
        else
            initServices();
    }

    /**
     * The layout and the icon of each tab map to the same index. A logged-in user switches tabs at
     * once; otherwise the index waits in pendingTab until loginCallback succeeds.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_menu_mypage:
                case R.id.iv_menu_mypage:
                    if (App.getLogin()) {
                        selectTab(0);
                    } else {
                        pendingTab = 0;
                        checkLoginStatus();
                    }
                    break;
                case R.id.rl_menu_charger:
                case R.id.iv_menu_charger:
                    if (App.getLogin()) {
                        selectTab(1);
                    } else {
                        pendingTab = 1;
                        checkLoginStatus();
                    }
                    break;
                case R.id.rl_menu_store:
                case R.id.iv_menu_store:
                    if (App.getLogin()) {
                        selectTab(2);
                    } else {
                        pendingTab = 2;
                        checkLoginStatus();
                    }
                    break;
                case R.id.rl_menu_setting:
                case R.id.iv_menu_setting:
                    if (App.getLogin()) {
                        selectTab(3);
                    } else {
                        pendingTab = 3;
                        checkLoginStatus();
                    }
                    break;
            }
        }
    };

    /**
     * Only logs the server message for the saved push registration id; no state changes.
     */
    ResultCallback<SaveResponse> registrationCallback = new ResultCallback<SaveResponse>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onError(String statusCode, String message) {
        }

        @Override
        public void onResult(String statusCode, Object data) {
            SaveResponse response = (SaveResponse) data;
            Logger.d("save registration id:" + response._rsltMsg);
        }
    };

    /**
     * Whatever the result code, showEmDialog runs, and it shows a dialog only when content and
     * package name are both present and non-empty.
     */
    ResultCallback<AppContentResponse> emCallback = new ResultCallback<AppContentResponse>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String statusCode, String message) {
            // Only hides the spinner; no toast or dialog follows a network error.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String statusCode, Object data) {
            AppContentResponse response = (AppContentResponse) data;
            progressBar.setVisibility(View.GONE);

            if (response._rsltcode == 0) {
                emContent = response._rsltEmContent;
                packageName = response._rsltPackageName;
                prodId = response._rsltProdId;
            } else
                Toast.makeText(appContext, response._rsltMsg, Toast.LENGTH_SHORT).show();
            showEmDialog();
        }
    };

    /**
     * The event title and notice are stored only on code 0; a non-zero code shows the server
     * message in a toast instead.
     */
    ResultCallback<EventResponse> eventCallback = new ResultCallback<EventResponse>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String statusCode, String message) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(appContext, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
            initServices();
        }

        @Override
        public void onResult(String statusCode, Object data) {
            EventResponse response = (EventResponse) data;
            progressBar.setVisibility(View.GONE);

            if (response._rsltcode == 0) {
                eventTitle = response._rsltEventTitle;
                eventNotice = response._rsltEventGongji;
            } else {
                Toast.makeText(appContext, response._rsltMsg, Toast.LENGTH_SHORT).show();
            }
            // A server reply moves on to initServices whether or not its code is 0, and so does
            // onError after the toast.
            initServices();
        }
    };

    /**
     * Handles only message 9999, which onLoginFailed posts and the handler passed to NoticeDialog
     * can also receive.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 9999) {
                // moveTaskToBack(true) sends the whole task to the background; finish is called
                // only when it returns true.
                if (moveTaskToBack(true)) {
                    finish();
                }
            }
        }
    };

    /**
     * On code 0 each listed app is written through JoinDb and App.setInit(true) marks the list as
     * loaded, so later initServices calls skip this request. Tab 0 is selected after a result or
     * an error alike.
     */
    ResultCallback<AdListResult> appJoinCallback = new ResultCallback<AdListResult>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String statusCode, String message) {
            progressBar.setVisibility(View.GONE);
            selectTab(0);
        }

        @Override
        public void onResult(String statusCode, Object data) {
            AdListResult response = (AdListResult) data;
            progressBar.setVisibility(View.GONE);

            if (response._rsltcode == 0) {
                for (int i = 0; i < response._dataList.size(); i++) {
                    AdInfo info = response._dataList.get(i);
                    Logger.e(">> "
                            + info.strAdKey
                            + " - "
                            + info.strPackage
                            + " - "
                            + info.strTitle
                            + " - "
                            + info.strIconUrl);
                    JoinDb.updateAppJoin(appContext,
                            info.strAdKey,
                            info.strPackage,
                            info.strTitle,
                            info.strIconUrl);
                }
                // Set even when the list is empty, as long as the code is 0.
                App.setInit(true);
            }
            selectTab(0);
        }
    };

    /**
     * The token arrives asynchronously; onFcmTokenComplete runs when the task finishes, whether or
     * not it succeeded.
     */
    private void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onFcmTokenComplete(task));
    }

    /**
     * Clears the stored user index, login flag and hash key, then closes the app through the
     * handler 500 ms later so the toast can appear first.
     */
    private void onLoginFailed() {
        Toast.makeText(
                appContext,
                "로그인에 실패하였습니다.\n앱을 다시 실행해 주세요",
                Toast.LENGTH_SHORT).show();
        App.setMyIdx(0);
        App.setLogin(false);
        App.setHashKey("");
        handler.sendEmptyMessageDelayed(9999, 500);
    }

    /**
     * A success stores the profile and session key in App before opening the pending tab, so the
     * tab's fragment can read them.
     */
    ResultCallback<LoginResponse> loginCallback = new ResultCallback<LoginResponse>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String statusCode, String message) {
            onLoginFailed();
        }

        @Override
        public void onResult(String statusCode, Object data) {
            LoginResponse response = (LoginResponse) data;
            if (response._rsltcode == 0) {
                App.setLogin(true);
                App.setMyCash(response._myCash);
                App.setMyIdx(response._myIdx);
                App.setNickName(response._rsltMyNick);
                App.setSex(response._rsltSex);
                App.setBirthDay(response._rsltMyBirth);
                App.setHashKey(response._hkey);
                // Opens the tab the user tapped before logging in.
                selectTab(pendingTab);
            } else {
                onLoginFailed();
            }
        }
    };

    /**
     * The interstitial check comes before the same-tab return, so tapping the current tab can
     * still start an ad.
     */
    private void selectTab(int idx) {

        long currentMilis = SystemClock.elapsedRealtime();
        // The last popup time is an elapsedRealtime value, which restarts at boot; a stored value
        // larger than now is treated as 0.
        long displayedMilis = prefs.getLastAdPopup();
        if (displayedMilis > currentMilis)
            displayedMilis = 0;
        long diff = currentMilis - displayedMilis;
        // Example: stored 900000 ms and now 1200000 ms give a diff of 300000, under the 600000
        // limit, so no ad loads. After a reboot with now at 120000, the stored value is reset to 0
        // and the diff of 120000 also loads nothing.
        if (diff > TimeUnit.MINUTES.toMillis(10)) {
            loadInterstitialAd();
        }

        if (idx == currentTab) {
            return;
        }

        // idx must be 0 to 3, because it indexes both four-element arrays; every tab is cleared
        // before the chosen one is highlighted.
        for (int nLoop = 0; nLoop <= 3; nLoop++) {
            menuLayouts[nLoop].setSelected(false);
            menuLayouts[nLoop].setBackgroundColor(Color.parseColor("#ffffff"));
            menuIcons[nLoop].setSelected(false);
        }

        menuLayouts[idx].setSelected(true);
        menuLayouts[idx].setBackgroundColor(Color.parseColor("#f15a6b"));
        menuIcons[idx].setSelected(true);

        currentTab = idx;

        selectFragment(currentTab);
    }

    /**
     * Login is attempted only when AdWebViewManager.isLogin() is true; otherwise onLoginFailed
     * closes the app.
     */
    private void checkLoginStatus() {
        Logger.e("App.INIT >> " + App.isInit());

        if (AdWebViewManager.isLogin()) {
            JSONObject requestBody = new JSONObject();
            try {
                JSONObject data = new JSONObject();
                // The login header comes from makeJsonStart, unlike the makeJsonHeader used by the
                // other requests; device and app details go under "d".
                JSONObject header = App.makeJsonStart();

                data.put("adid", App.getADID());
                data.put("appver", App.getVersionNameFromSystem(this));
                data.put("model", App.getModel());
                data.put("buildno", App.getBuildNo());
                data.put("deviceid", App.getStoredDeviceId());
                data.put("androidver", App.getAndroidVer());
                data.put("sdkver", App.getSDKversion());
                data.put("netcomp", App.getNetworkOperatorName());

                requestBody.put("h", header);
                requestBody.put("d", data);
            } catch (JSONException e) {
                Logger.d("JSONException : " + e.getMessage());
            }

            ClientSession.sendData(ClientSession.REQ_CODE_LOGIN, loginCallback, LoginResponse.class, requestBody);
        } else {
            onLoginFailed();
        }
    }

    /**
     * The popup time is recorded only in onAdLoaded, so a failed load leaves it unchanged and the
     * next tab selection tries again.
     */
    private void loadInterstitialAd() {
        interstitialAd = new AdManager.Builder(this, AdType.INTERSTITIAL)
                .setBaseUrl(getString(R.string.ad_base_url) + "/interstitial.json")
                .setAd(new Ad(AdName.ADMOB, AdType.INTERSTITIAL,
                        getString(R.string.admob_tab)))
                .setAd(new Ad(AdName.FACEBOOK, AdType.INTERSTITIAL,
                        getString(R.string.facebook_ad_tab)))
                .setAd(new Ad(AdName.CAULY, AdType.INTERSTITIAL,
                        getString(R.string.cauly_media_code)))
                .setOnInterstitialAdLoadListener(new OnInterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        prefs.setLastAdPopup(SystemClock.elapsedRealtime());
                        interstitialAd.showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }
                })
                .build();
        interstitialAd.load();
    }

    /**
     * Both content and package name must be non-null and non-empty; prodId may be null and is
     * passed on as is.
     */
    private void showEmDialog() {
        if (emContent != null && packageName != null && !emContent.isEmpty() && !packageName.isEmpty()) {
            NoticeDialog dialog = new NoticeDialog(appContext, emContent, packageName, prodId, handler);
            dialog.show();

            emContent = "";
            packageName = "";
        }
    }

    //최초 설치시 한번만 실행
    private void enableAutoCharge() {
        // The flag is saved before the request, so onCreate does not call this again even if the
        // request fails.
        prefs.setFirstAutoAgreeCharge(true);

        // A Handler made with no arguments uses the calling thread's looper, here the main thread,
        // and posts the request 500 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                JSONObject requestBody = new JSONObject();
                try {
                    JSONObject header = App.makeJsonHeader();
                    JSONObject data = new JSONObject();

                    data.put("autoset", true);
                    data.put("auto3gset", true);

                    requestBody.put("h", header);
                    requestBody.put("d", data);
                } catch (JSONException e) {
                    Logger.d("JSONException : " + e.getMessage());
                }

                // The reply is parsed as LogoutResponse and only its result code is read; code 0
                // turns on both auto settings locally.
                ClientSession.sendData(ClientSession.REQ_CODE_SEND_AUTOSET, new ResultCallback<LogoutResponse>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String statusCode, String message) {

                    }

                    @Override
                    public void onResult(String statusCode, Object data) {
                        LogoutResponse response = (LogoutResponse) data;
                        if (response._rsltcode == 0) {
                            App.setUseAuto(true);
                            App.setUseAuto3G(true);
                        }
                    }
                }, LogoutResponse.class, requestBody);
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // The flag must equal the string "true"; onPause clears it, so it applies only to the
        // resume that comes before the next pause.
        if(SharedPrefsStore.getString(this,"introNativePush","").equals("true")){
            checkNativePush();
        }

        // Any loading dialog still showing is dismissed and dropped when the screen returns.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (bannerAd != null)
            bannerAd.resume();
        if (popupBannerAd != null)
            popupBannerAd.resume();
        if (interstitialAd != null)
            interstitialAd.resume();
    }

    /**
     * Ads are paused before super.onPause and the resumed flag turns false, then the native push
     * flag is cleared after it.
     */
    @Override
    protected void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
        if (popupBannerAd != null)
            popupBannerAd.pause();
        if (interstitialAd != null)
            interstitialAd.pause();
        resumed = false;
        super.onPause();
        SharedPrefsStore.setValue(this,"introNativePush","");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch logs it instead of failing onDestroy.
        try {
            unregisterReceiver(this.pushReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must come before any request, because the callbacks and initDisplayMetrics use
        // appContext.
        appContext = this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velnelin.cashmong.ACTION_POINT_PUSH");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("com.velnelin.cashmong.ACTION_CHARGE_TAB");

        // Registered as not exported, so other apps cannot deliver the custom point-push and
        // charge-tab actions.
        ContextCompat.registerReceiver(this, pushReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // prefs and progressBar must be ready before requestStartupData, because initServices
        // leads to selectTab, which reads prefs, and each request shows the spinner.
        prefs = new CashPrefs(this);

        progressBar = findViewById(R.id.main_ProgressBar);
        progressBar.bringToFront();

        new BackPressHandler(this);

        // The arrays are filled before the loop below attaches the listener to each view.
        menuLayouts[0] = findViewById(R.id.rl_menu_mypage);
        menuLayouts[1] = findViewById(R.id.rl_menu_charger);
        menuLayouts[2] = findViewById(R.id.rl_menu_store);
        menuLayouts[3] = findViewById(R.id.rl_menu_setting);
        menuIcons[0] = findViewById(R.id.iv_menu_mypage);
        menuIcons[1] = findViewById(R.id.iv_menu_charger);
        menuIcons[2] = findViewById(R.id.iv_menu_store);
        menuIcons[3] = findViewById(R.id.iv_menu_setting);

        for (int nLoop = 0; nLoop <= 3; nLoop++) {
            menuLayouts[nLoop].setOnClickListener(menuClickListener);
            menuIcons[nLoop].setSelected(false);
            menuIcons[nLoop].setOnClickListener(menuClickListener);
        }

        fetchFcmToken();

        requestStartupData();

        // enableAutoCharge runs only when auto charge has not been agreed yet and the auto flag is
        // on; the other two branches make the same isLogin call and ignore its result.
        if (!prefs.isFirstAutoAgreeCharge()) {
            if (App.getAutoFlag())
                enableAutoCharge();
            else
                AdWebViewManager.isLogin();
        } else {
            AdWebViewManager.isLogin();
        }
        destroyed = false;

        // The launch counter grows on every onCreate; while prompts are enabled, the prompt is
        // considered on every fifth launch.
        SharedPrefsStore.setValue(this, "write_review_cnt", (SharedPrefsStore.getInt(this, "write_review_cnt", 0) + 1));
        if (SharedPrefsStore.getBoolean(this, "write_review", true)) {
            if (SharedPrefsStore.getInt(this, "write_review_cnt", 0) % 5 == 0) {
                // After the first prompt, it shows again only once 72 hours have passed. Example:
                // 80 hours since the last prompt gives diff/1000/60/60 = 80, so it shows. A
                // missing stored time defaults to now, giving 0.
                if (SharedPrefsStore.getString(this, "write_review_view", "").equals("true")) {
                    long currentTime = System.currentTimeMillis();
                    long reviewTime = SharedPrefsStore.getLong(this, "write_review_time", currentTime);

                    long diff = currentTime - reviewTime;
                    long sec = diff / 1000;
                    long min = sec / 60;
                    long hour = min / 60;

                    if (hour >= 72) {
                        showReviewDialog();
                    }
                } else {
                    showReviewDialog();
                }
            }
        }

        setupAds();
    }

    /**
     * The shown flag and time are saved before the dialog appears, so the 72-hour gap counts from
     * when it was shown, not from the user's answer.
     */
    private void showReviewDialog() {
        SharedPrefsStore.setValue(this, "write_review_view", "true");
        SharedPrefsStore.setValue(this, "write_review_time", System.currentTimeMillis());

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage("캐시몽 앱이 맘에 드셨나요?\n좋은 리뷰하나 부탁드립니다^^")
                .setCancelable(false)
                .setPositiveButton("리뷰달기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The review button turns prompts off for good, then opens a store page
                        // chosen by AppConstants.STORE_TYPE.
                        SharedPrefsStore.setValue(MainActivity.this, "write_review", Boolean.FALSE);
                        Intent intentReview = new Intent(Intent.ACTION_VIEW);

                        if(AppConstants.STORE_TYPE.equals("google"))
                            intentReview.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.velnelin.cashmong"));
                        else
                            intentReview.setData(Uri.parse("https://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=0000739852"));

                        startActivity(intentReview);
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = ad.create();
        alert.setTitle("앱평가하기");
        alert.setIcon(R.mipmap.appicon_main);
        alert.show();
    }

    /**
     * Returns the most recently created instance, or null before any onCreate.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onBackPressed() {
        // Before setupAds has run, exitDialog is null and back behaves as usual.
        if (exitDialog != null)
            exitDialog.show();
        else
            super.onBackPressed();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Any menuId outside 0 to 3 leaves selectedFragment null, and no transaction is made.
     */
    public void selectFragment(int menuId) {
        selectedFragment = null;

        switch (menuId) {
            case 0:
                if (myPageFragment == null) {
                    myPageFragment = new MyPageFragment();
                    ((MyPageFragment) myPageFragment).setEventGongji(eventTitle, eventNotice);
                }
                selectedFragment = myPageFragment;
                break;
            case 1:
                if (chargeFragment == null)
                    chargeFragment = new MainTabFragment();
                selectedFragment = chargeFragment;
                break;
            case 2:
                if (storeFragment == null)
                    storeFragment = new StoreFragment();
                selectedFragment = storeFragment;
                break;
            case 3:
                if (settingFragment == null)
                    settingFragment = new SettingFragment();
                selectedFragment = settingFragment;
                break;
        }

        if (selectedFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_place, selectedFragment);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets a callback switch tabs after the state is saved, at the
            // cost of losing that switch if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public static boolean isDestroy() {
        return destroyed;
    }

    public static boolean isResume() {
        return resumed;
    }

    /**
     * Runs once the startup notice step ends. It records the screen size, then loads the
     * installed-ad list on the first run or selects tab 0 directly, and starts the notification
     * alarm.
     */
    private void initServices() {
        initDisplayMetrics();

        if (!App.isInit()) {
            requestAppJoinList();
        } else
            selectTab(0);

        AlarmScheduler.getInstance(appContext).startNotification();

        // Initialised with the current user index, which is 0 when nobody has logged in.
        Gad.init(this, "YOUR_GAD_APP_KEY", String.valueOf(App.getMyIdx()));

        // set user info
        String strBirth = App.getBirthDay();
        // The first four characters of the birthday must be digits, or parseInt throws. With a
        // current year Y and prefix 1990, the age passed is Y - 1990; sex 1 maps to "M" and any
        // other value to "F".
        if (strBirth.length() > 3) {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int birthYear = Integer.parseInt(strBirth.substring(0, 4));

            String gender = "F";
            if (App.getSex() == 1) {
                gender = "M";
            }

            Gad.setUserInfo(gender, curYear - birthYear);
        }
    }

    /**
     * A failed task returns silently; on success the token is stored in App, the topic is
     * subscribed to and the id is sent to the server.
     */
    private void onFcmTokenComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        gcmToken = task.getResult();
        App.setGcmRegistrationID(gcmToken);
        FirebaseMessaging.getInstance().subscribeToTopic("cashback2_all");

        registerGcm();
    }

    /**
     * The id is read back from App rather than from the gcmToken field, so it sends whatever App
     * last stored.
     */
    private void registerGcm() {
        JSONObject requestBody = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("gcm_regid", App.getGcmRegistrationID());

            requestBody.put("h", header);
            requestBody.put("d", data);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_SAVE_REGISTRATION_ID, registrationCallback, SaveResponse.class, requestBody);
    }

    /**
     * Only the point-push and charge-tab actions have effects; the charge-tab action selects tab 1
     * with no login check.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();

            if ("com.velnelin.cashmong.ACTION_POINT_PUSH".equals(action)) {
                checkNativePush();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            } else if ("com.velnelin.cashmong.ACTION_CHARGE_TAB".equals(action)) {
                selectTab(1);
            }
        }
    };

    /**
     * Reads the pending reward JSON from preferences; an empty value means there is nothing to
     * show.
     */
    protected void checkNativePush() {
        String str = SharedPrefsStore.getString(this, "nativePush", "");
        if("".equals(str))
            return;

        try {
            JSONObject jsonObj = new JSONObject(str);
            // rewardChargeMoney and rewardRndKey are required: if either is missing, a
            // JSONException is caught and no reward screen opens.
            int money = jsonObj.getInt("rewardChargeMoney");
            String key = jsonObj.getString("rewardRndKey");

            String sfreetype = null;
            // freetype is optional; it stays null when it is absent or JSON null.
            if (!jsonObj.isNull("freetype"))
                sfreetype = jsonObj.getString("freetype");

            startNativeReward(money, key, sfreetype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void startNativeReward(int money, String key, String freetype) {
        Intent intent = new Intent(this, NativeRewardActivity.class);
        // SINGLE_TOP reuses a reward screen already on top, and NEW_TASK is set as well; the
        // request code is 1002.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        intent.putExtra("rewardChargeMoney", money);
        intent.putExtra("rewardRndKey", key);
        intent.putExtra("freetype", freetype);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK changes state, turning both auto-charge settings
        // on.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                App.setUseAuto(true);
                App.setUseAuto3G(true);
            }
        }
    }
}
