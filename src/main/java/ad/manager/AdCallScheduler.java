/*
 * Throttles ad calls per ad slot by storing the earliest time each slot may be called again in the
 * "AdManData" preferences. checkAdCall reads that time on a new thread and tells the Handler to go
 * (what 1) or wait (what 0). setAdCallNextTime writes now plus the ab_interval seconds loaded
 * through InitInfoScheduler. Reader and writer both key entries with getAdId, so a slot that was
 * never written reads 0 and is always due.
 */
package ad.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.mmc.man.data.AdData;

import initinfo.InitInfoScheduler;

import java.util.Calendar;

import util.AdLog;

/**
 * 광고 콜 요청 시간을 관리하는 클래스
 *
 */
public class AdCallScheduler {

	/**
	 * Both the reader and the writer open this preferences file, so renaming it loses every stored
	 * next-call time.
	 */
	private String prefsName = "AdManData";

	public AdCallScheduler() {
	}

	/**
	 * 광고 콜 요청 시간이 되었는지 검사한다.
	 */
	public void checkAdCall(final Context context, final AdData data, final Handler handler) {
		// With no context or data there is nothing to look up, so the call is allowed at once.
		// This happens synchronously on the caller's thread, not on a worker.
		if (context != null && data != null) {
			// Thread 처리
			new Thread(new Runnable() {
				@Override
				public void run() {
					long currentTime = Calendar.getInstance().getTimeInMillis(); // 현재 시간
					long checkTime = getAdCallNextTime(context, data);
					AdLog.d("checkAdCall id : " + getAdId(data));
					AdLog.d("checkAdCall currentTime : " + currentTime);
					AdLog.d("checkAdCall checkTime : " + checkTime);
					// The check is inclusive. For example, stored 1000 and now 1500 sends 1, and
					// stored 2000 and now 1500 sends 0.
					if (currentTime >= checkTime) {
						AdLog.d("checkAdCall go");
						handler.sendEmptyMessage(1);
					} else {
						AdLog.d("checkAdCall stop");
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			AdLog.d("c is null & adData is null but checkAdCall go");
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 다음 광고 콜 요청 시간 Return
	 */
	public Long getAdCallNextTime(Context context, AdData data) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		if (prefs != null) {
			String id = getAdId(data);
			AdLog.d("getAdCallNextTime id : " + id);
			// A default of 0 makes a slot that has never been scheduled due right away.
			long nextTime = prefs.getLong(id, 0);
			AdLog.d("getAdCallNextTime nextTime : " + nextTime);
			return nextTime;
		}
		return (long) 0;
	}

	/**
	 * publisher, media, section 값으로 광고 ID 생성
	 */
	public String getAdId(AdData data) {
		// This string is the preferences key for the slot, so getAdCallNextTime and
		// setAdCallNextTime must build it the same way.
		return String.valueOf(data.getPublisher() + data.getMedia() + data.getSection());
	}

	/**
	 * 다음 광고 콜 요청 시간 업데이트. ab_interval 기준
	 */
	public void setAdCallNextTime(final Context context, final AdData data) {

		// 함수 안의 쓰레드 처리
		new Thread(new Runnable() {
			@Override
			public void run() {

				InitInfoScheduler initInfoScheduler = new InitInfoScheduler();
				// init must come before loadStoredInitInfo because it supplies the context and
				// data that loading reads from.
				initInfoScheduler.init(context, data);
				initInfoScheduler.loadStoredInitInfo();

				// The interval stays 0 when ab_interval is missing, empty or not a number, so the
				// next time becomes now and the next check passes.
				long intervals = 0; // 광고 요청 간격(초)
				try {
					if ((initInfoScheduler.data != null) && (initInfoScheduler.data.getAb_interval() != null) && !"".equals(initInfoScheduler.data.getAb_interval())) {
						intervals = Long.parseLong(initInfoScheduler.data.getAb_interval());
					}
				} catch (Exception e) {
					AdLog.e("AdSharedManager setAdCallNextTime: " + Log.getStackTraceString(e));
				}

				SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				if (prefs != null) {
					SharedPreferences.Editor editor = prefs.edit();
					if (editor != null) {
						// For example, ab_interval "60" gives now + 60000 ms.
						long nextTime = Calendar.getInstance().getTimeInMillis() + (intervals * 1000); // 초 -> 밀리초
						String id = getAdId(data);
						AdLog.d("setAdCallTime id : " + id);
						AdLog.d("setAdCallTime nextTime: " + nextTime);
						editor.putLong(id, nextTime);
						// commit writes synchronously, which blocks only this worker thread.
						editor.commit();
					}
				}
			}
		}).start();
	}
}
