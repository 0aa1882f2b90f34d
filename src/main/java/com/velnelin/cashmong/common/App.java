/*
 * Application subclass that keeps process-wide app state, mostly as static accessors that read and
 * write SharedPrefsStore entries under fixed keys using the static context set in onCreate. A few
 * values live only in static fields and reset with the process: the login flag, join and
 * recommender cash, roulette point, add percent and the ad sync flag. init collects the phone
 * number, device id, carrier country and operator name from TelephonyManager, or fixed values on
 * an emulator, saves them, and fetches the advertising ID on a background thread. Some entries are
 * AES-encoded with Crypto before storage and decoded on read, falling back to empty strings on
 * failure. The class also builds JSON request headers, checks for root, records install-referrer
 * data, and offers InputFilter instances that drop any inserted text not fully matching a
 * character class.
 */
package com.velnelin.cashmong.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaDrm;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import com.addon.gpat.Gpat;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.velnelin.cashmong.service.AdWebViewManager;

import app.core.TimerScheduler;
import app.util.AppConstants;
import util.AppInitializer;
import app.util.CommonUtils;
import app.util.Crypto;

import storage.SharedPrefsStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {

    /**
     * Application context captured in onCreate. Every SharedPrefsStore accessor below passes it,
     * so they rely on onCreate having run first. getFont also needs it, and returns null while it
     * is unset.
     */
    private static Context context;
    private static boolean login;
    /**
     * Nothing in this class persists these values. They start at 0 (recommMaxAddPercent at 10)
     * each time the process starts and hold whatever their setters last stored.
     */
    private static int myIdx, recommCash, joinCash, roulettePoint, recommMaxAddPercent = 10;
    /**
     * showAdSync starts true and lives only in memory. usimExist is computed by init and stays
     * false until init runs.
     */
    private static boolean showAdSync = true, usimExist;
    /**
     * Starts empty, so the first getKey call builds the value and later calls reuse the built
     * string.
     */
    private static String key = "";
    public static String m_strLogOut = "\n";

    /**
     * 에뮬레이터인지 실기기인지
     */
    public static boolean g_emulator;

    /**
     * init resets this to false on every call.
     */
    public static boolean isShowReserveIntent;
    private static Typeface font;

    static {
        // AppCompat needs this opt-in to load vector drawables from resources before Lollipop. The
        // static block runs once, when the class is loaded.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public static Context getContext() { return context;}

    /**
     * 기본폰트를 구해온다
     */
    public static Typeface getFont() {
        // The font is created lazily and cached. While context is still null nothing is cached, so
        // the call returns null and a later call tries again.
        if(font == null) {
            if(context != null)
                font = Typeface.createFromAsset(context.getAssets(), "fonts/NanumBarunGothic.ttf");
        }

        return font;
    }

    /**
     * 광고 재시작 패킷
     */
    public static String getAClick() { return SharedPrefsStore.getString(context, "aclick", ""); }
    public static void setAClick(String aClick) {
        SharedPrefsStore.setValue(context, "aclick", aClick);
    }

    /**
     * 구글 광고ID
     */
    public static String getADID() { return SharedPrefsStore.getString(context, "adid", ""); }
    public static void setADID(String adID) {
        SharedPrefsStore.setValue(context, "adid", adID);
    }

    /**
     * 광고 알림시간
     */
    public static int getAdNotificationTimer() { return SharedPrefsStore.getInt(context, "adnotificationtimer", 360); }
    public static void setAdNotificationTimer(int sec) {
        SharedPrefsStore.setValue(context, "adnotificationtimer", sec);
    }

    /**
     * 구글 애드 shown 보여주기
     */
    public static boolean getAdShown() { return SharedPrefsStore.getBoolean(context, "gad_shown", true); }
    public static void setAdShown(boolean show) {
        SharedPrefsStore.setValue(context, "gad_shown", show);
    }

    // 개별적립
    public static boolean getAllowAccumulation() { return SharedPrefsStore.getBoolean(context, "allow_accumulation", true); }
    public static void setAllowAccumulation(boolean allow) {
        SharedPrefsStore.setValue(context, "allow_accumulation", allow);
    }

    /**
     * 안드로이드 버전 가져오기
     */
    public static String getAndroidVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 앱시작 시간 기록
     */
    public static Long getAppStartTime() {
        // With no stored start time, the current time is returned as the default. A caller
        // therefore cannot tell an unset value from one written just now.
        return SharedPrefsStore.getLong(context, "appstarttime", System.currentTimeMillis());
    }

    public static void setAppStartTime() {
        SharedPrefsStore.setValue(context, "appstarttime", System.currentTimeMillis());
    }

    /**
     * 앱업데이트 버전코드
     */
    public static int getAppVersion() {
        // Integer.MIN_VALUE marks that no version code has been saved yet, so any real version
        // code compares greater.
        return SharedPrefsStore.getInt(context, "appVersion", Integer.MIN_VALUE);
    }

    public static void setAppVersion(int appVersion) {
        SharedPrefsStore.setValue(context, "appVersion", appVersion);
    }

    /**
     * 자동적립 플래그 (1: 설정, 그 외: 미설정)
     */
    public static boolean getAutoFlag() {
        return SharedPrefsStore.getBoolean(context, "auto_flag", true);
    }

    public static void setAutoFlag(int use) {
        // Only 1 maps to true; 0, 2 or a negative value all store false. The getter still defaults
        // to true while nothing has been stored.
        SharedPrefsStore.setValue(context, "auto_flag", use == 1 ? true: false);
    }

    /**
     * 자동적립 설치 시작시간
     */
    public static Long getAutoInstallStartTime(){
        return SharedPrefsStore.getLong(context, "autoinstallstart", 0);
    }

    public static void setAutoInstallStartTime(){
        Calendar cal = Calendar.getInstance();
        // Stores the current wall-clock time in milliseconds. The getter returns 0 until this has
        // been called once.
        SharedPrefsStore.setValue(context, "autoinstallstart", cal.getTimeInMillis());
    }

    /**
     * 자동적립서비스 실행 간격 (60초, 180초 등)
     */
    public static int getAutoTimer() {
        return SharedPrefsStore.getInt(context, "autotimer", 60);
    }
    public static void setAutoTimer(int sec) {
        SharedPrefsStore.setValue(context, "autotimer", sec);
    }

    /**
     * 광고 재시작 패킷
     */
    public static String getBClick() {
        return SharedPrefsStore.getString(context, "bclick", "");
    }
    public static void setBClick(String value){
        SharedPrefsStore.setValue(context,"bclick", value);
    }

    /**
     * 생년월일
     */
    public static String getBirthDay() { return SharedPrefsStore.getString(context, "birth_day", ""); }
    public static void setBirthDay(String birthDay) {
        SharedPrefsStore.setValue(context, "birth_day", birthDay);
    }

    /**
     * 빌드번호 ex) MOB30V
     */
    public static String getBuildNo() {
        return Build.DISPLAY;
    }


    /**
     * 광고 재시작 패킷
     */
    public static String getCClick() { return SharedPrefsStore.getString(context, "cclick", ""); }
    public static void setCClick(String cClick) {
        SharedPrefsStore.setValue(context, "cclick", cClick);
    }


    /**
     * 기기 고유번호
     */
    public static String getStoredDeviceId() {
        // Holds the value init computed. From Android P it is the Widevine id; before that it is
        // the accepted phone number, or a fixed value on an emulator.
        return SharedPrefsStore.getString(context, "device_id", "");
    }
    public static void setDeviceId(String devId) {
        SharedPrefsStore.setValue(context, "device_id", devId);
    }

    /**
     * 가이드 팝업 표시하기
     */
    public static boolean getDisplayGuide() { return SharedPrefsStore.getBoolean(context, "display_guide", true); }
    public static void setDisplayGuide(boolean show) {
        SharedPrefsStore.setValue(context, "display_guide", show);
    }

    /**
     * get dont show today event button
     */
    public static boolean getDontShowTodayEvent(){
        return SharedPrefsStore.getBoolean(context, "dont_show_event", false);
    }

    public static void setDontShowTodayEvent(boolean show){
        SharedPrefsStore.setValue(context, "dont_show_event", show);
    }

    /**
     * em 업그레이드 여부 ("T"이면 true)
     */
    public static boolean getEm() {
        return SharedPrefsStore.getBoolean(context, "em_upgrade", false);
    }

    public static void setEm(String em) {
        // em must not be null, because equalsIgnoreCase is called on it. "T" or "t" stores true
        // and any other string stores false.
        SharedPrefsStore.setValue(context, "em_upgrade", em.equalsIgnoreCase("T") ? true : false);
    }

    /*
     * 최초 로그인 시간 저장하기
     */

    public static String getFirstLoginTime(){
        // Returns null rather than an empty string when no login time was saved, so a null check
        // detects that no first login was recorded.
        return SharedPrefsStore.getString(context, "first_login_time", null);
    }

    public static void setFirstLoginTime(){
        // Formatted with the device's default locale and time zone, so the stored string is local
        // time, not UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SharedPrefsStore.setValue(context, "first_login_time", dateFormat.format(Calendar.getInstance().getTime()));
    }


    /**
     * 플렉스 광고 optional 값
     */
    public static String getFlexMedia() { return SharedPrefsStore.getString(context, "flexmedia", ""); }
    public static void setFlexMedia(String value) {
        SharedPrefsStore.setValue(context, "flexmedia", value);
    }


    /**
     * 포커스 광고 optional 값
     */
    public static String getFocusMedia() { return SharedPrefsStore.getString(context, "focusmedia", ""); }
    public static void setFocusMedia(String value) {
        SharedPrefsStore.setValue(context, "focusmedia", value);
    }

    /**
     * 구글 발행 ID - 푸시서비스를 위함
     */
    public static String getGcmRegistrationID() { return SharedPrefsStore.getString(context, "registration_id", ""); }
    public static void setGcmRegistrationID(String id) {
        SharedPrefsStore.setValue(context, "registration_id", id);
    }

    /**
     * Returns null when nothing was ever written, while resetGongjiDisplay leaves an empty string,
     * so the two unset states differ.
     */
    public static String getGongjiDisplayToday() { return SharedPrefsStore.getString(context, "gongjidisplay", null); }
    public static void setGongjiDisplayToday() {
        String today = CommonUtils.getTodayString();
        SharedPrefsStore.setValue(context, "gongjidisplay", today);
    }
    public static void resetGongjiDisplay() {
        SharedPrefsStore.setValue(context, "gongjidisplay", "");
    }

    /**
     * 로그인 정보 암호화
     */
    public static String getHashKey() {
        try {
            // The stored entry is AES-decoded with a fixed key. A missing entry decodes the fixed
            // default ciphertext instead, and any exception from Crypto yields an empty string.
            return Crypto.AES_Decode(SharedPrefsStore.getString(context, "pwkey", "U9Vly2RQuq+MPeV3IQjinF=="), "YOUR_AES_KEY_PLACEHOLDER_32CHARS");
        } catch (Exception e) { return ""; }
    }
    public static void setHashKey(String hashKey) {
        try {
            // If encoding fails, the encoding of an empty string is stored instead, so the getter
            // later decodes to empty. If that also throws, the previous entry is left untouched.
            SharedPrefsStore.setValue(context, "pwkey", Crypto.AES_Encode(hashKey, "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
        } catch (Exception e) {
            try {
                SharedPrefsStore.setValue(context, "pwkey", Crypto.AES_Encode("", "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
            } catch (Exception e2) {}
        }
    }

    /**
     * 첫실행 - 소개팝업 에 필요한
     */
    public static boolean isInit() { return SharedPrefsStore.getBoolean(context, "init", false); }
    public static void setInit(boolean init) {
        SharedPrefsStore.setValue(context, "init", init);
    }

    /**
     * 추천인 가입시 가입자 습득 적립금
     */
    public static int getJoinCash() { return joinCash; }
    public static void setJoinCash(int joinCash) {
        App.joinCash = joinCash;
    }

    /**
     * 해시키 (최초 호출 시 생성)
     */
    public static String getKey() {
        // Builds the key once by pairing each letter from a to p with a digit. For i 0 to 9 the
        // digit is i, for 10 to 14 it is i-10, and the last letter gets a dot. Traced, the result
        // is a0b1c2d3e4f5g6h7i8j9k0l1m2n3o4p. (32 characters).
        if(key == null || key.isEmpty()) {
            char ch;
            for(int i=0; i<16; i++) {
                ch = (char)('a' + i);
                key += ch;

                if(i < 15) {
                    // The ternary yields an int, which string concatenation appends as decimal
                    // text. For i = 12, "2" is added after the letter m.
                    key += (i > 9 ? i-10 : i);
                } else {
                    key += ".";
                }
            }
        }

        return key;
    }

    /**
     * 로그인 상태 보관용
     */
    public static boolean getLogin() { return login; }
    public static void setLogin(boolean isLogin) {
        login = isLogin;
    }

    /**
     * 제조사 가져오기
     */
    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    /**
     * 단말 모델 정보 가져오기
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * 간편 결제용 내 캐시 현황
     */
    public static int getMyCash() {
        return SharedPrefsStore.getInt(context, "mycash", 0);
    }
    public static void setMyCash(int cash) {
        SharedPrefsStore.setValue(context, "mycash", cash);
    }

    /**
     * 고유번호
     */
    public static int getMyIdx() {
        // Zero doubles as the not-loaded marker. The stored value is read into the cache only
        // while the cache is 0, so a stored 0 is re-read on every call.
        if(myIdx == 0) {
            myIdx = SharedPrefsStore.getInt(context, "myidx", 0);
        }
        return myIdx;
    }
    public static void setMyIdx(int idx) {
        // Cache and preference are updated together, so getMyIdx returns the new value without
        // reading storage.
        myIdx = idx;
        SharedPrefsStore.setValue(context, "myidx", idx);
    }

    /**
     * 네트워크 사업자 국가코드(KR)
     */
    public static String getNetworkCounty() {
        // Filled by init from TelephonyManager's network country, or with a fixed value on an
        // emulator. It is empty when the phone-state permission is missing.
        return SharedPrefsStore.getString(context, "net_country", "");
    }
    public static void setNetworkCounty(String country) {
        SharedPrefsStore.setValue(context, "net_country", country);
    }


    /**
     * 네트워크 사업자 통신사
     */
    public static String getNetworkOperatorName() {
        return SharedPrefsStore.getString(context, "net_oper", "");
    }
    public static void setNetworkOperatorName(String value) {
        SharedPrefsStore.setValue(context, "net_oper", value);
    }


    /**
     * 닉네임
     */
    public static String getNickName() { return SharedPrefsStore.getString(context, "nickname", ""); }
    public static void setNickName(String nickName) {
        SharedPrefsStore.setValue(context, "nickname", nickName);
    }

    /**
     * 알림 소리 받기 설정
     */
    public static Boolean getNotiSound(){
        return SharedPrefsStore.getBoolean(context, "noti_sound", true);
    }


    public static void setNotiSound(Boolean value){
        SharedPrefsStore.setValue(context, "noti_sound", value);
    }

    /**
     * 알림 시작시간 저장
     */
    public static Long getNotificationStartTime() {
        return SharedPrefsStore.getLong(context, "notificationstart", 0);
    }
    public static void setNotificationStartTime() {
        Calendar cal = Calendar.getInstance();
        SharedPrefsStore.setValue(context, "notificationstart", cal.getTimeInMillis());
    }

    /**
     * 알림 아이디 값 생성 (10000을 넘으면 0부터 다시)
     */
    public static int getNotifyId() {
        // The counter is advanced and saved before returning, so each call yields a new id. Stored
        // 0 gives 1, stored 10000 gives 10001, and stored 10001 wraps to 0.
        int id = SharedPrefsStore.getInt(context, "noti_number", 0);
        if(id <= 10000) {
            id++;
        } else {
            id = 0;
        }
        setNotifyId(id);
        return id;
    }
    public static void setNotifyId(int id) {
        SharedPrefsStore.setValue(context, "noti_number", id);
    }

    /**
     * 하나대체 광고 optional 값
     */
    public static String getOHCMedia() { return SharedPrefsStore.getString(context, "ohcmedia", ""); }
    public static void setOHCMedia(String value) {
        SharedPrefsStore.setValue(context, "ohcmedia", value);
    }

    /**
     * 오퍼월 순서 (저장 시 "gpa,"를 앞에 붙임)
     */
    public static String getOfferOrder() { return SharedPrefsStore.getString(context, "offerorder", "igaw,inno,nas,flex");}
    public static void setOfferOrder(String value) {
        // Every save prepends "gpa," to the value, e.g. "x,y" is stored as "gpa,x,y". The default
        // returned when nothing is stored has no such prefix.
        value = "gpa," + value;
        SharedPrefsStore.setValue(context, "offerorder", value);
    }

    /**
     * 전화번호
     */
    public static String getPhoneNo() {
        // Written by init: a mobile number without hyphens and with a leading +82 turned into 0,
        // or empty when rejected or unavailable.
        return SharedPrefsStore.getString(context, "phone", "");
    }
    public static void setPhoneNo(String phoneNo) {
        SharedPrefsStore.setValue(context, "phone", phoneNo);
    }

    /**
     * 앱푸쉬(광고) 사용여부
     */
    public static boolean getUseAdPush() {
        return SharedPrefsStore.getBoolean(context, "use_adpush", true);
    }
    public static void setUseAdPush(boolean use) {
        SharedPrefsStore.setValue(context, "use_adpush", use);
    }

    /**
     * 개인정보처리 방침 이용여부
     */
    public static boolean getPolicy(){
        return SharedPrefsStore.getBoolean(context, "policy", false);
    }

    public static void setPolicy(boolean policy){ SharedPrefsStore.setValue(context, "policy", policy);}

    /**
     * 개인정보처리 방침 최종 표시일
     */

    public static String getPolicyDate(){
        return SharedPrefsStore.getString(context, "policy_last_date", "");
    }

    public static void setPolicyDate(String todate){
        SharedPrefsStore.setValue(context, "policy_last_date", todate);
    }

    /**
     * 핀크럭스 optional 값
     */
    public static String getPincruxMedia() { return SharedPrefsStore.getString(context, "pincruxmedia", ""); }
    public static void setPincruxMedia(String value) {
        SharedPrefsStore.setValue(context, "pincruxmedia", value);
    }

    /* 약관동의 */
    public static boolean getProvision(){
        return SharedPrefsStore.getBoolean(context, "provision", false);
    }

    public static void setProvision(boolean provision){
        SharedPrefsStore.setValue(context, "provision", provision);
    }

    /**
     * 수신 이메일
     */
    public static String getReceiveEmail() { return SharedPrefsStore.getString(context, "receive_email", ""); }
    public static void setReceiveEmail(String email) {
        SharedPrefsStore.setValue(context, "receive_email", email);
    }


    /**
     * 추천인 가입이벤트시 추천인에게 제공되는 적립금
     */
    public static int getRecommCash() { return recommCash; }
    public static void setRecommCash(int recommCash) {
        App.recommCash = recommCash;
    }

    /**
     * 추천시 추가적립금 받는 %
     */
    public static int getRecommMaxAddPercent() { return recommMaxAddPercent; }
    public static void setRecommMaxAddPercent(int recommMaxAddPercent) {
        App.recommMaxAddPercent = recommMaxAddPercent;
    }

    /**
     * 본인의 추천코드를 통해 유입된 사용자 수 (성공)
     */
    public static int getRecommMeCntSucc() { return SharedPrefsStore.getInt(context, "recomm_me_count_succ", 0); }
    public static void setRecommMeCntSucc(int count) { SharedPrefsStore.setValue(context, "recomm_me_count_succ", count); }

    /**
     * 본인의 추천코드를 통해 유입된 사용자 수 (전체)
     */
    public static int getRecommMeCntTot() { return SharedPrefsStore.getInt(context, "recomm_me_count_tot", 0); }
    public static void setRecommMeCntTot(int num) {
        SharedPrefsStore.setValue(context, "recomm_me_count_tot", num);
    }

    /**
     * 알림 수신 거부 설정
     */
    public static Boolean getRecvNotiReject(){
        return SharedPrefsStore.getBoolean(context, "recv_noti", false);
    }

    public static void setRecvNotiReject(Boolean value){
        SharedPrefsStore.setValue(context, "recv_noti", value);
    }

    /**
     * 본인 추천인 인덱스
     */
    public static String getRefererIdx() { return SharedPrefsStore.getString(context, "ref_idx", ""); }
    public static void setRefererIdx(String refererIdx) {
        SharedPrefsStore.setValue(context, "ref_idx", refererIdx);
    }

    /**
     * 본인 추천인 닉네임
     */
    public static String getRefererNick() { return SharedPrefsStore.getString(context, "ref_nick", ""); }
    public static void setRefererNick(String refererNick) {
        SharedPrefsStore.setValue(context, "ref_nick", refererNick);
    }

    /**
     * 서버로 보낼 아이디정보 암호화
     */
    public static String getRewardCashId() {
        try {
            // Uses the same fixed key and default ciphertext as getHashKey but its own entry, so
            // the three encoded values are stored and fail independently.
            return Crypto.AES_Decode(SharedPrefsStore.getString(context, "WPG", "U9Vly2RQuq+MPeV3IQjinF=="), "YOUR_AES_KEY_PLACEHOLDER_32CHARS");
        } catch (Exception e) { return ""; }
    }
    public static void setRewardCashId(String rewardCashId) {
        try {
            // On failure this stores the encoding of an empty string, as setHashKey does; a second
            // failure leaves the old entry in place.
            SharedPrefsStore.setValue(context, "WPG", Crypto.AES_Encode(rewardCashId, "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
        } catch (Exception e) {
            try {
                SharedPrefsStore.setValue(context, "WPG", Crypto.AES_Encode("", "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
            } catch (Exception e2) {}
        }
    }

    /**
     * 암호화 저장된 아이디 정보
     */
    public static String getRewardMoneyId() {
        try {
            // init calls this first and makeJsonStart sends it as "g". A decoding failure gives an
            // empty string, which is then sent as is.
            return Crypto.AES_Decode(SharedPrefsStore.getString(context, "IDG", "U9Vly2RQuq+MPeV3IQjinF=="), "YOUR_AES_KEY_PLACEHOLDER_32CHARS");
        } catch (Exception e) { return ""; }
    }
    public static void setRewardMoneyId(String rewardMoneyId) {
        try {
            SharedPrefsStore.setValue(context, "IDG", Crypto.AES_Encode(rewardMoneyId, "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
        } catch (Exception e) {
            try {
                SharedPrefsStore.setValue(context, "IDG", Crypto.AES_Encode("", "YOUR_AES_KEY_PLACEHOLDER_32CHARS"));
            } catch (Exception e2) {}
        }
    }

    public static int getRouletteDiscount() { return SharedPrefsStore.getInt(context, "rouletteDiscount", 1000); }
    public static void setRouletteDiscount(int discount) {
        SharedPrefsStore.setValue(context, "rouletteDiscount", discount);
    }

    public static int getRoulettePoint() { return roulettePoint; }
    public static void setRoulettePoint(int roulettePoint) {
        App.roulettePoint = roulettePoint;
    }

    /**
     * 전송기록용 이메일
     */
    public static String getSendEmail() { return SharedPrefsStore.getString(context, "send_email", ""); }
    public static void setSendEmail(String email) {
        SharedPrefsStore.setValue(context, "send_email", email);
    }

    /**
     * 전송기록용 비밀번호
     */
    public static String getSendEmailPs() { return SharedPrefsStore.getString(context, "send_email_ps", ""); }
    public static void setSendEmailPs(String value) {
        SharedPrefsStore.setValue(context, "send_email_ps", value);
    }

    /**
     * Android SDK Version
     */
    public static int getSDKversion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 성별 (기본값 1)
     */
    public static int getSex() {
        return SharedPrefsStore.getInt(context, "sex", 1);
    }

    public static void setSex(int sex) {
        SharedPrefsStore.setValue(context, "sex", sex);
    }

    public static boolean getShowAdSync() {
        return showAdSync;
    }

    public static void setShowAdSync(boolean showAdSync) {
        App.showAdSync = showAdSync;
    }

    /**
     * 앱버전을 가져온다
     */
    public static int getVersionCodeFromSystem(Context ctx) {
        try {
            // Reads this package's own info with no flags. NameNotFoundException is turned into an
            // unchecked RuntimeException, so callers need no catch.
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * 앱버전 이름을 가져온다
     */
    public static String getVersionNameFromSystem(Context ctx) {
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * 간편결제(비디오) ON/OFF
     */
    public static Boolean getVideoApplyFlag() {
        return SharedPrefsStore.getBoolean(context, "video_flag", false);
    }

    public static void setVideoApplyFlag(Boolean flag) {
        SharedPrefsStore.setValue(context, "video_flag", flag);
    }

    /**
     * 비디오 시청시 기본 간격 (기본 30분)
     */
    public static int getVideoInterval() {
        // The default is 30 * 1000 * 60 = 1,800,000, i.e. thirty minutes in milliseconds.
        return SharedPrefsStore.getInt(context, "video_interval", 30*1000*60);
    }
    public static void setVideoInterval(int interval) {
        SharedPrefsStore.setValue(context, "video_interval", interval);
    }

    /**
     * 비디오 최종 클릭시간
     */

    public static Long getVideoShowUnity(){
        return SharedPrefsStore.getLong(context,"rouletteVideoUnity", 0);
    }

    public static void setVideoShowUnity(){
        // Records the current time in milliseconds. The getter returns 0 until the first call.
        SharedPrefsStore.setValue(context,"rouletteVideoUnity", System.currentTimeMillis());
    }

    /**
     * 간편결제 비디오 클릭 카운트
     */
    public static int getVideoPlayLimit(){
        return SharedPrefsStore.getInt(context, "video_play_limit", 0);
    }
    public static void setVideoPlayLimit(int limit){
        SharedPrefsStore.setValue(context, "video_play_limit", limit);
    }

    /**
     * 간편결제 시청시 지급금액 (최소, 최대)
     */
    public static String getVideoRandomCash(){
        // The default "3,5" packs a minimum and a maximum into one comma-separated string rather
        // than two ints.
        return SharedPrefsStore.getString(context, "video_cash", "3,5");
    }
    public static void setVideoRandomCash(String value){
        SharedPrefsStore.setValue(context, "video_cash", value);
    }


    /**
     * 광고 받기설정 (자동)
     */
    public static boolean getUseAuto() {
        return SharedPrefsStore.getBoolean(context, "use_autoset", true);
    }

    public static void setUseAuto(boolean use) {
        SharedPrefsStore.setValue(context, "use_autoset", use);
    }

    /**
     * 자동적립 설정 (자동)
     */

    public static boolean getUseAutoPoint(){
        return SharedPrefsStore.getBoolean(context, "use_nativepush", true);
    }

    public static void setUseAutoPoint(boolean use){
        SharedPrefsStore.setValue(context, "use_nativepush", use);
    }

    /**
     * 3G 네트워크시 데이터전송 여부
     */
    public static boolean getUseAuto3G() {
        return SharedPrefsStore.getBoolean(context, "use_auto3g", true);
    }

    public static void setUseAuto3G(boolean use) {
        SharedPrefsStore.setValue(context, "use_auto3g", use);
    }

    /**
     * 포커스 / 하나 등 광고 수신여부
     */
    public static boolean getUseChargePush() {
        return SharedPrefsStore.getBoolean(context, "use_chargepush", true);
    }

    public static void setUseChargePush(boolean use) {
        SharedPrefsStore.setValue(context, "use_chargepush", use);
    }

    /**
     * 이벤트 알림 수신
     */
    public static boolean getUseEventPush() {
        return SharedPrefsStore.getBoolean(context, "use_eventpush", true);
    }

    public static void setUseEventPush(boolean use) {
        SharedPrefsStore.setValue(context, "use_eventpush", use);
    }

    /**
     * 경품룰렛 참여 범위 (최대)
     */
    public static int getXPMax() {
        return SharedPrefsStore.getInt(context, "xpmax", 0);
    }

    public static void setXPMax(int xpmax) {
        SharedPrefsStore.setValue(context, "xpmax", xpmax);
    }

    /**
     * 경품룰렛 참여 범위 (최소)
     */
    public static int getXPMin() {
        return SharedPrefsStore.getInt(context, "xpmin", 0);
    }

    public static void setXPMin(int xpmin) {
        SharedPrefsStore.setValue(context, "xpmin", xpmin);
    }

    /**
     * 비디오 포인트 범위 (최대값은 "xpvmin" 키에 저장)
     */
    public static int getVideoXPMax() {
        return SharedPrefsStore.getInt(context, "xpvmin", 0);
    }

    public static void setVideoXPMax(int xpvmax) {
        SharedPrefsStore.setValue(context, "xpvmin", xpvmax);
    }

    /**
     * 비디오 포인트 범위 (최소값은 "xpvmax" 키에 저장)
     */
    public static int getVideoXPMin() {
        return SharedPrefsStore.getInt(context, "xpvmax", 0);
    }

    public static void setVideoXPMin(int xpvmin) {
        SharedPrefsStore.setValue(context, "xpvmax", xpvmin);
    }

    /**
     * 전화번호, 기기 고유번호, 통신사 정보를 초기화하고 광고ID를 비동기로 저장한다
     */
    @SuppressLint("HardwareIds")
    public static void init(Context context) {
        getRewardMoneyId();

        String phoneNumber = "";
        String deviceId = "";

        String countryCode = "";
        String operatorName = "";

        TelephonyManager telephonyManager = null;
        // TelephonyManager is obtained only when READ_PHONE_STATE is granted. A null manager
        // selects the no-USIM branch on real devices and skips the pre-P device id on emulators.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        }

        // The emulator branch writes fixed phone, carrier and country values and marks a USIM
        // present, so later code sees complete values. From Android P the device id still comes
        // from getWidevineInfo.
        if (g_emulator) {
            phoneNumber = "01011111111";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String[] keyid = getWidevineInfo();
                deviceId = keyid[0];
            } else {
                if (telephonyManager != null) {
                    deviceId = "01011111111";
                }
            }
            usimExist = true;

            countryCode = "kr";
            operatorName = "SKT"; //not null

        } else if (telephonyManager == null) {
            // Without READ_PHONE_STATE there is no phone to read: no USIM, and the values stay empty.
            usimExist = false;
        } else {

            countryCode = telephonyManager.getNetworkCountryIso();
            operatorName = telephonyManager.getNetworkOperatorName();

            // Rooted devices get usimExist false and a toast, and their phone number and device id
            // stay empty. The carrier country and operator name read above are still saved.
            if (isRooted()) {
                /* 루팅된 단말기는 가입불가 */
                usimExist = false;
                // The toast uses the static context set in onCreate, not the context passed to
                // init.
                Toast.makeText(App.context, "루팅 단말기는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                usimExist = true;
                String phoneNo = telephonyManager.getLine1Number();
                // The length check runs on the raw number before +82 is replaced and hyphens are
                // removed. For example "+821012345678" (13 chars) passes, becomes "01012345678",
                // and is accepted with 11 digits.
                if(phoneNo != null && phoneNo.length() >= 10) {
                    if (phoneNo.startsWith("+82")) {
                        phoneNo = phoneNo.replace("+82","0");
                    }

                    // trim runs after the +82 check. A number with a leading space therefore keeps
                    // its "+82" and then fails the prefix test.
                    phoneNo = phoneNo.trim();
                    // subSequence on a String returns a String, so equals compares text. Only the
                    // six listed mobile prefixes are accepted; any other makes usimExist false.
                    CharSequence test = phoneNo.subSequence(0, 3);
                    if (test.equals("010") || test.equals("011") || test.equals("016") ||
                            test.equals("017") || test.equals("018") || test.equals("019")) {

                        /* 하이픈 제거 */
                        phoneNo = phoneNo.replaceAll("-", "");

                        /* 전화번호 최대 10~11자리 */
                        if (phoneNo.length() <= 11) {
                            // After hyphen removal, "010-1234-5678" becomes "01012345678" (11
                            // chars) and is kept. Anything longer than 11 characters is rejected.
                            phoneNumber = phoneNo;
                        } else {
                            usimExist = false;
                        }
                    } else {
                        usimExist = false;
                    }
                }else{
                    usimExist = false;
                }

                // From Android P the Widevine id is used whether or not the phone number passed.
                // Before P the device id is the accepted phone number, or empty when it was
                // rejected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String[] keyid = getWidevineInfo();
                    deviceId = keyid[0];
                } else {
                    deviceId = phoneNumber;
                }
            }
        }

        // All four values are written on every path. A later init with fewer permissions
        // overwrites earlier values with empty strings.
        setPhoneNo(phoneNumber);
        setDeviceId(deviceId);
        setNetworkOperatorName(operatorName);
        setNetworkCounty(countryCode);

        // init always leaves the app logged out, whatever the previous login flag was.
        setLogin(false);

        // The advertising ID lookup blocks on Google Play services and must not run on the main
        // thread, so it goes to AsyncTask's shared executor. The ADID may therefore be saved after
        // init has returned.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.context);

                    // A null Info stores null. Play services errors are only printed, leaving the
                    // previous ADID unchanged.
                    App.setADID((adInfo != null ? adInfo.getId() : null));
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });

        isShowReserveIntent=false;
    }

    /**
     * Widevine DRM 기기 고유값(Base64)과 보안 레벨을 구한다. 실패 시 빈 값
     */
    @TargetApi(29)
    public static String[] getWidevineInfo() {
        // The scheme identifier is built from two fixed long halves and passed to MediaDrm to
        // select the DRM scheme.
        final UUID widevineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        String deviceUniqueId;
        String securityLevel;
        MediaDrm mediaDrm = null;

        try {
            mediaDrm = new MediaDrm(widevineUuid);
            // The device-unique property is a byte array, so it is Base64-encoded without line
            // breaks to fit in a preference string.
            deviceUniqueId = Base64.encodeToString(mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.NO_WRAP).trim();
            securityLevel = mediaDrm.getPropertyString("securityLevel");
            // Both values are read before the object is closed, because it cannot be used
            // afterward. close is used from Android P on and release before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }

        } catch (Throwable e) {
            // Any Throwable, including one from an unsupported scheme, releases the partly created
            // object and returns two empty strings. init's keyid[0] read therefore always finds an
            // element.
            if (mediaDrm != null) mediaDrm.release();
            return new String[]{"", ""};
        }

        return new String[]{deviceUniqueId, securityLevel};
    }

    /**
     * Reflects only the most recent init run, and is false before init is called.
     */
    public static boolean getUsimExist() {
        return usimExist;
    }

    /**
     * Checks eight fixed directories for the named file and stops at the first hit.
     */
    private static boolean hasRootBinary(String binaryName) {
        String[] suPath = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",  "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
        boolean rtnVal = false;
        for (String pathDir : suPath) {
            if (new File(pathDir + binaryName).exists()) {
                rtnVal = true;
                break;
            }
        }

        // This check runs regardless of the file search. The result is true whenever
        // TimerScheduler.isApplicationInstall reports the fixed package as installed, even with no
        // binary found.
        if(TimerScheduler.isApplicationInstall(getContext(), "com.bluestacks.home")){
            return true;// bluestacks install
        }else{
            return rtnVal;
        }
    }

    public static boolean isRooted() {
        // Root is judged only by a file named su in the listed directories, plus the package check
        // in hasRootBinary.
        return hasRootBinary("su");
    }

    public static JSONObject makeJsonHeader() {
        JSONObject json = new JSONObject();
        try {
            // A JSONException from put is swallowed, so a failure leaves a partly filled object
            // rather than throwing. k carries the decoded hash key, which is empty when decoding
            // failed.
            json.put("k", getHashKey());
            json.put("pkg", AppConstants.APP_PKG);
            json.put("store", AppConstants.STORE_TYPE);
        } catch (JSONException ignored) { }

        return json;
    }

    public static JSONObject makeJsonStart() {
        JSONObject json = new JSONObject();
        try {
            // Unlike makeJsonHeader, this carries the stored phone number, the decoded money id
            // and the web view user agent. AdWebViewManager.getInstance receives the static
            // context, so onCreate must have run.
            json.put("p", getPhoneNo());
            json.put("g", getRewardMoneyId());
            json.put("pkg", AppConstants.APP_PKG);
            json.put("uagent", AdWebViewManager.getInstance(getContext()).getUserAgent());
            json.put("store", AppConstants.STORE_TYPE);
        } catch (JSONException ignored) { }

        return json;
    }

    /**
     * Kept in a field so the listener can read the referrer and end the connection from inside its
     * callback.
     */
    private InstallReferrerClient installReferrerClient;

    /**
     * 설치 리퍼러를 읽어 추천인 인덱스 또는 트래킹 코드를 저장한다
     */
    private void connectInstallReferrer() {
        installReferrerClient = InstallReferrerClient.newBuilder(this).build();

        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK is handled. Other response codes skip straight to endConnection without
                // saving anything.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // getInstallReferrer can throw RemoteException when the service
                            // binding is lost. It is only printed and nothing is saved.
                            String referrerUrl = installReferrerClient.getInstallReferrer().getInstallReferrer();

                            // A short referrer that CommonUtils.is_digit accepts is stored as the
                            // recommender index, e.g. "123456". A ten-digit value such as
                            // "1234567890" fails the length test and, lacking the tracking prefix,
                            // is dropped.
                            if((referrerUrl.length() < 10) && CommonUtils.is_digit(referrerUrl)) {
                                App.setRefererIdx(referrerUrl);
                            } else if(referrerUrl.startsWith("gad_tracking_id")) {
                                // Splits on every '=', so "gad_tracking_id=abc" stores "abc" while
                                // "gad_tracking_id=a=b" stores only "a". With no '=', nothing is
                                // stored.
                                String[] split = referrerUrl.split("=");

                                if (split.length > 1) App.setTrackingCode(split[1]);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // Ends the binding once the single setup result is handled.
                // onInstallReferrerServiceDisconnected does nothing, so no reconnect is tried.
                installReferrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public static String getTrackingCode() { return SharedPrefsStore.getString(context, "tracking_code", ""); }

    public static void setTrackingCode(String trackingCode) {
        SharedPrefsStore.setValue(context, "tracking_code", trackingCode);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load on pre-Lollipop devices.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static context must be set first, since the preference accessors, getFont and the
        // referrer callback all depend on it.
        context = getApplicationContext();

        // Constructed only for its side effects; the instance is not kept.
        new AppInitializer(getApplicationContext(), "com.velnelin.cashmong.phone");

        // The referrer lookup completes asynchronously, and its callback writes through the static
        // setters that need context.
        connectInstallReferrer();

        Gpat.initialize(this, "YOUR_GPAT_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Android passes the inserted text as src. Returning "" drops the whole inserted chunk and
     * null keeps it unchanged. This filter allows only ASCII letters and the characters @()_[].- .
     */
    public static InputFilter filterAlphaSpec = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            String checkStr = "^[a-zA-Z@()_\\[\\]\\.\\-]+$";
            Pattern ps = Pattern.compile(checkStr);
            // matches() must cover all of src, so pasting "ab1" is rejected entirely rather than
            // trimmed to "ab".
            Matcher ms = ps.matcher(src);

            // A deletion arrives as an empty src, which fails the + pattern. Returning "" is then
            // the same empty replacement, so deleting still works.
            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };

    public static InputFilter filterNumeric = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // Only ASCII digits pass; "12a" is rejected whole, including the 1 and 2.
            String checkStr = "^[0-9]+$";
            Pattern ps = Pattern.compile(checkStr);
            Matcher ms = ps.matcher(src);

            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };

    public static InputFilter filterKor = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // Accepts complete Hangul syllables, standalone jamo, spaces and the few extra code
            // points listed as escapes. Latin letters and digits make the inserted text disappear.
            String checkStr = "^[가-힣ㄱ-ㅎㅏ-ㅣ \\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55]+$";
            Pattern ps = Pattern.compile(checkStr);
            Matcher ms = ps.matcher(src);

            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };

    public static InputFilter filterAlphaNum = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // Letters, digits and space only. Hangul or punctuation, as in "a-b", removes the
            // whole insertion.
            String checkStr = "^[a-zA-Z0-9 ]+$";
            Pattern ps = Pattern.compile(checkStr);
            Matcher ms = ps.matcher(src);

            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };

    public static InputFilter filterAlphaNumKor = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // The broadest filter: Latin letters, digits, Hangul, the escaped code points, space
            // and common punctuation. A newline is not in the class, so pressing Enter inserts
            // nothing.
            String checkStr = "^[a-zA-Z0-9가-힣ㄱ-ㅎㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025a\\u00B7\\uFE55@()_,!?/^~;#*+ \\[\\]\\.\\-]+$";
            Pattern ps = Pattern.compile(checkStr);
            Matcher ms = ps.matcher(src);

            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };

    public static InputFilter filterAlphaNumKorCR = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // Same character class as filterAlphaNumKor plus a literal newline, so multi-line text
            // is accepted.
            String checkStr = "^[a-zA-Z0-9가-힣ㄱ-ㅎㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025a\\u00B7\\uFE55@()_,!?/^~;#*+ \n\\[\\]\\.\\-]+$";
            Pattern ps = Pattern.compile(checkStr);
            Matcher ms = ps.matcher(src);

            if (!ms.matches()) {
                return "";
            }

            return null;
        }
    };


}
