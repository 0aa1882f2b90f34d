/*
 * Activity that forwards its lifecycle callbacks to an e_2 built with this activity: n on create,
 * F on resume, E on pause, D on destroy, and u before finishing.
 */
package app.offerwall;

import android.app.Activity;
import android.os.Bundle;

public final class WallActivity extends Activity {
	public com.nextapps.naswall.e_2 wall = new com.nextapps.naswall.e_2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wall.n();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();

		wall.F();
	}

	@Override
	public void onPause() {
		super.onPause();

		wall.E();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		wall.D();
	}

	@Override
	public void finish() {
		wall.u();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so a back press does not finish the activity here.
		wall.C();
	}
}
