/*
 * Opens a redirect URI taken from the launching intent's "rurl" extra, but only once the keyguard
 * no longer restricts input. If the device is locked at creation, it listens for user-present and
 * screen-off broadcasts. onResume and the user-present receiver share the launched flag, so the
 * redirect starts at most once, while screen-off ends the activity without redirecting. Receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package app.offerwall;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public final class UnlockRedirectActivity extends Activity {
	private boolean launched = false;
	private String redirectUrl = "";
	private UserPresentReceiver userPresentReceiver = null;
	private ScreenOffReceiver screenOffReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the launching intent to carry extras; without them getExtras() returns null and
		// creation throws.
		redirectUrl = getIntent().getExtras().getString("rurl");
		if (((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
			userPresentReceiver = new UserPresentReceiver();
			screenOffReceiver = new ScreenOffReceiver();
			registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
			registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}
	}

	@Override
	public void onDestroy() {
		if (userPresentReceiver != null) {
			unregisterReceiver(userPresentReceiver);
			userPresentReceiver = null;
		}
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
			screenOffReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Parses an intent: URI, then forces it to resolve like a browsable link. The explicit
	 * component and selector are cleared and all URI-permission grant flags are removed, so the
	 * started activity receives no granted URI access.
	 */
	private static Intent parseRedirect(String uri) throws Exception {
		Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
				| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
		return intent;
	}

	@Override
	public void onResume() {
		super.onResume();
		final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (!keyguardManager.inKeyguardRestrictedInputMode()) {
			// Set before starting so that a later resume or user-present broadcast cannot start
			// the redirect a second time.
			if (!launched) {
				launched = true;
				Intent redirectIntent;
				try {
					redirectIntent = parseRedirect(redirectUrl);
					if (redirectIntent != null) {
						startActivity(redirectIntent);
					}
				} catch (Exception e) {
				}
			}
			// Finishes even when parsing or starting failed, because any exception is swallowed
			// above.
			finish();
		}
	}

	private final class UserPresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			if (!keyguardManager.inKeyguardRestrictedInputMode()) {
				if (!launched) {
					launched = true;
					Intent redirectIntent;
					try {
						redirectIntent = parseRedirect(redirectUrl);
						if (redirectIntent != null) {
							startActivity(redirectIntent);
						}
					} catch (Exception e) {
					}
				}
				finish();
			}
		}
	}

	private final class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			launched = true;
			finish();
		}
	}
}
