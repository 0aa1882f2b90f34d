/*
 * Sets up an ending placement from an Ad's three comma-separated integer key parts and an
 * AdWebLayout, then forwards load results to the inherited onAdLoadListener. loadPreparedAd starts
 * the request. Success hands the listener the view, while fail and error both report
 * onAdFailedToLoad. No timing is recorded and ad events are ignored, so the view lives until
 * destroy is called.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zennorel.admanager.AdManager;
import com.zennorel.admanager.data.Ad;
import com.mmc.man.data.AdData;

import adpage.AdWebLayout;
import adcommon.AdEventListener;

public class EndingAd extends app.ads.BaseAd {

    private AdWebLayout adView;

    public EndingAd(Context context, Ad ad) {
        // Same key rule as the banner: three integer parts, otherwise the constructor throws.
        String[] keys = ad.key.split(",");
        AdData data = new AdData();

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // Same call shape as the banner setup, with its own literal arguments.
        data.major(System.currentTimeMillis() + "",
                "3",
                Integer.parseInt(keys[0]),
                Integer.parseInt(keys[1]),
                Integer.parseInt(keys[2]),
                url,
                context.getPackageName(),
                getAppName(context),
                20,
                30);
        data.setUserAgeLevel(1);
        data.isPermission("0", "0");

        adView = new AdWebLayout(context);
        adView.setData(data, new AdEventListener() {
            @Override
            public void onPermissionSetting(Object loader, String id) {
            }

            @Override
            public void onAdSuccessCode(Object loader, String id, String type, String code, String jsonData) {
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdSuccessCode() - type: [ MANPLUS ], kind: [ ENDING ]");
                }

                // The listener receives the live view to place; with no listener set, the result
                // is dropped.
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded(ad, adView);
                }
            }

            @Override
            public void onAdFailCode(Object loader, String id, String type, String code, String jsonData) {
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ ENDING ], errorCode: " + jsonData);
                }
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            @Override
            public void onAdErrorCode(Object loader, String id, String type, String code, String jsonData) {
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ ENDING ], errorCode: " + jsonData);
                }
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            // Click and close events are ignored here, so the view stays alive until the owner
            // calls destroy.
            @Override
            public void onAdEvent(Object loader, String id, String event, String code, String jsonData) {
            }
        });
    }

    @Override
    public void loadPreparedAd() {
        // Unlike resume and pause, there is no null check here, so this must run before destroy.
        // The new Handler also needs a Looper on the calling thread.
        adView.request(new Handler());
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.onDestroy();
        }
        // After this, resume, pause and further destroy calls do nothing.
        adView = null;
    }

}
