/*
 * Static persistence in the "AdInitInfoManData" preferences for three values: the raw init-info
 * string, the time it was requested and a bridge refresh flag. Each method opens the preferences
 * itself and logs and swallows any exception. Readers fall back to "", 0 or REFRESH_NONE when a
 * value is missing or reading fails. setInitInfo writes the string and its time in one commit so
 * they stay paired. removeInitInfo drops both but keeps the refresh flag, while removeAll clears
 * everything in the file.
 */
package ad.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mmc.man.data.AdData;

import util.AdLog;

public class AdInitInfoStore {

	/**
	 * These are the values stored under "bridgeRefresh". isRefresh treats an unset flag as
	 * REFRESH_NONE.
	 */
	final public static String REFRESH_NONE = "0";
	final public static String REFRESH = "1";

	/**
	 * AdInitInfo 세팅
	 */
	public static void setInitInfo(Context context, String value, long time) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (editor != null) {
					AdLog.d("setInitInfo : initInfoRequestTime");
					AdLog.d("setInitInfo curTime: " + time);
					AdLog.d("setInitInfo : initInfo");
					AdLog.d("setInitInfo value: " + value);
					// The time and the string go into one editor and one commit, so a reader never
					// sees one updated without the other.
					editor.putLong("initInfoRequestTime", time);
					editor.putString("initInfo", value);
					editor.commit();
				}
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.setInitInfo : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * initInfo 세팅 삭제
	 */
	public static void removeInitInfo(Context context, AdData data, String value, long time) {
		// value and time are used only in the log lines. Only the two init-info keys are removed,
		// and "bridgeRefresh" is left as it is.
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (editor != null) {
					AdLog.d("InitInfo : initInfoRequestTime");
					AdLog.d("InitInfo curTime: " + time);
					AdLog.d("InitInfo : initInfo");
					AdLog.d("InitInfo value: " + value);
					editor.remove("initInfoRequestTime");
					editor.remove("initInfo");
					editor.commit();
				}
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.removeInitInfo : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * AdInitInfo 가져오기
	 */
	public static String getInitInfo(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				AdLog.d("getInitInfo : initInfo");
				// Returns an empty string when nothing has been stored yet, and also after either
				// remove method.
				return prefs.getString("initInfo", "");
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.getInitInfo : " + Log.getStackTraceString(e));
		}
		return "";
	}

	/**
	 * AdInitInfoRequestTime 가져오기
	 */
	public static Long getinitInfoRequestTime(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				AdLog.d("getinitInfoRequestTime : initInfoRequestTime");
				// Returns 0 when no request time has been stored, the same value as the failure
				// fallback below.
				return prefs.getLong("initInfoRequestTime", 0);
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.getinitInfoRequestTime : " + Log.getStackTraceString(e));
		}
		return (long) 0;
	}

	/**
	 * 모두 삭제
	 */
	public static void removeAll(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (editor != null) {
					// clear removes every key in this file, including "bridgeRefresh", so
					// isRefresh returns REFRESH_NONE afterwards.
					editor.clear();
					editor.commit();
				}
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.removeAll : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * 새로고침 여부 셋팅
	 */
	public static void setRefresh(Context context, String isrefresh) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (editor != null) {
					AdLog.e("examplewebview : setRefresh : bridgeRefresh");
					AdLog.e("examplewebview : isrefresh: " + isrefresh);
					// The flag is stored as given and is not checked against REFRESH or
					// REFRESH_NONE.
					editor.putString("bridgeRefresh", isrefresh);
					editor.commit();
				}
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.setRefresh : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * 새로고침 여부 가져오기
	 */
	public static String isRefresh(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE);
			if (prefs != null) {
				AdLog.d("isRefresh : bridgeRefresh");
				// The flag is compared as a string, so callers must check it against REFRESH
				// rather than parse it.
				return prefs.getString("bridgeRefresh", REFRESH_NONE);
			}
		} catch (Exception e) {
			AdLog.e("AdInitInfoSharedManager.isRefresh : " + Log.getStackTraceString(e));
		}
		return REFRESH_NONE;
	}
}
