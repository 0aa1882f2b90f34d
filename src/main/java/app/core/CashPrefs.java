/*
 * Reads and writes small device and usage values in one private SharedPreferences file, so every
 * CashPrefs instance in the app sees the same data. Most setters use commit(), which writes before
 * returning; setLastAdPopup uses apply(), which writes in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 디바이스에 정보 설정
 *
 */
public class CashPrefs {

    private Context context;
    private SharedPreferences prefs;

    public CashPrefs(Context context) {
        this.context = context;
        // The file name and each key string are what is stored: renaming one makes existing values
        // read back as their default.
        prefs = context.getSharedPreferences("RewardCashPref", Context.MODE_PRIVATE);
    }

    public String getUUID() {
        // Returns null until setDeviceUUID has run.
        return prefs.getString("DEVICE_UUID", null);
    }
    public void setDeviceUUID(String uuid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("DEVICE_UUID", uuid);
        editor.commit();
    }

    public void setTodayDate( String time){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TODAY_DATE" , time);
        editor.commit();
    }

    public String getTodayDate(){
        // Before any date is stored this yields "00" rather than null, so callers can compare it
        // as a string directly.
        return prefs.getString("TODAY_DATE" , "00");
    }

    /**
     * 보상형 광고 동영상 실행 날짜
     */
    public void setVideoDate(String date){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VIDEO_DATE" , date);
        editor.commit();
    }
    public String getVideoDate(){
        return prefs.getString("VIDEO_DATE" , "00");
    }

    /**
     * 보상형 광고 동영상 실행 카운트 체크
     */
    public void setVideoTodayCount( int count ){
        SharedPreferences.Editor editor = prefs.edit();
        // The key is spelled as shown; the count is stored apart from VIDEO_DATE and nothing here
        // resets it when that date changes.
        editor.putInt("VIDEO_TODYA_COUNT" , count);
        editor.commit();
    }

    public int getVideoTodayCount(){
        return prefs.getInt("VIDEO_TODYA_COUNT" , 0);
    }


    /**
     * 디바이스 해상도를 저장한다.
     */
    public void setDisplayHeight(int height) {
        // Width and height are saved separately and read back as 0 if never set;
        // TimerScheduler.isAutoServiceEnable treats that 0 as too small.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("DISPLAY_HEIGHT", height);
        editor.commit();
    }
    public void setDisplayWidth(int width) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("DISPLAY_WIDTH", width);
        editor.commit();
    }
    public int getDisplayHeight() {
        return prefs.getInt("DISPLAY_HEIGHT", 0);
    }
    public int getDisplayWidth() {
        return prefs.getInt("DISPLAY_WIDTH", 0);
    }

    public void setAutoInstall(boolean isAutoInstall) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AUTO_INSTALL", isAutoInstall);
        editor.commit();
    }

    public boolean isForceUpdate() {
        return prefs.getBoolean("ForceUpdate0305", false);
    }

    public void setForceUpdate(boolean isForce ){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ForceUpdate0305", isForce);
        editor.commit();
    }

    public void setFirstAutoAgreeCharge(boolean isFirst ){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FIRST_AUTO_AGREE_CHARGE", isFirst);
        editor.commit();
    }
    public void setScreenOffStart(boolean start){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SCREEN_OFF_START", start);
        editor.commit();
    }

    public boolean isScreenOffStart(){
        return  prefs.getBoolean("SCREEN_OFF_START" , false);
    }

    public boolean isFirstAutoAgreeCharge(){
        return prefs.getBoolean("FIRST_AUTO_AGREE_CHARGE", false);
    }

    public void setLastAdPopup(long time){
        // Stored as a long; reads back 0 before the first call.
        prefs.edit().putLong("last_ad_popup",time).apply();
    }
    public long getLastAdPopup(){
        return prefs.getLong("last_ad_popup",0);
    }
}
