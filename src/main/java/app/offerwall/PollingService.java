/*
 * Service whose start and stop delegate to inherited members: onCreate calls a(true) then a(), and
 * onDestroy cancels and clears field a, then calls c() and a(false).
 */
package app.offerwall;

import android.content.Intent;

public final class PollingService extends com.nextapps.naswall.h_2 {
	@Override
	public void onCreate() {
		super.onCreate();

		a(true);
		a();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (a != null) {
			a.cancel();
			a = null;
		}
		c();
		a(false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is ignored.
		return START_STICKY_COMPATIBILITY;
	}
}
