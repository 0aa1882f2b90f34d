/*
 * Builds a banner placement from an Ad whose key holds three comma-separated integers, wraps it in
 * an AdWebLayout and relays the layout's callbacks to the inherited onAdLoadListener. The
 * constructor only configures the view. loadPreparedAd starts the request and stamps requestTime,
 * and the success, fail or error callback stamps responseTime so test logging can report the
 * elapsed whole seconds. On success the listener receives the live view to place, while fail and
 * error both map to onAdFailedToLoad. A click or close event, or an explicit destroy, releases the
 * view and nulls adView, after which load, resume, pause and destroy do nothing.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.zennorel.admanager.AdManager;
import com.zennorel.admanager.data.Ad;
import com.zennorel.admanager.data.AdType;
import com.mmc.man.data.AdData;

import adpage.AdWebLayout;
import adcommon.AdEventListener;

public class BannerAd extends app.ads.BaseAd {

    /**
     * Set by loadPreparedAd and read only in test logging; it stays 0 if a callback arrives before
     * any request is made.
     */
    private long requestTime;
    private long responseTime;
    /**
     * Owned by this object; it is null once destroy has run, which each lifecycle method checks.
     */
    private AdWebLayout adView;

    public BannerAd(Context context, Ad ad, ViewGroup container) {
        // The key must hold at least three comma-separated integers, such as "12,34,56". Fewer
        // parts throw ArrayIndexOutOfBoundsException from the constructor, and a non-numeric part
        // throws NumberFormatException.
        String[] keys = ad.key.split(",");
        AdData data = new AdData();

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The first argument is the current time in milliseconds as a string, and the three parsed
        // key parts follow in key order.
        data.major(System.currentTimeMillis() + "",
                "1",
                Integer.parseInt(keys[0]),
                Integer.parseInt(keys[1]),
                Integer.parseInt(keys[2]),
                url,
                context.getPackageName(),
                getAppName(context),
                320,
                50);
        data.setUserAgeLevel(1);
        data.isPermission("0", "0");

        adView = new AdWebLayout(context);
        // The anonymous listener captures the constructor's ad and writes this object's time
        // fields, so every callback reports against the Ad passed here.
        adView.setData(data, new AdEventListener() {
            @Override
            public void onPermissionSetting(Object loader, String id) {
            }

            @Override
            public void onAdSuccessCode(Object loader, String id, String type, String code, String jsonData) {
                responseTime = System.currentTimeMillis();
                // Elapsed time uses long division, so 2,500 ms logs as 2 and anything under a
                // second logs as 0.
                if (AdManager.TEST) {
                    if (ad.type == AdType.HALF_BANNER) {
                        Log.d("AdManagerTest", "#1 onAdSuccessCode() - type: [ MANPLUS ], kind: [ HALF_BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                    } else {
                        Log.d("AdManagerTest", "#1 onAdSuccessCode() - type: [ MANPLUS ], kind: [ BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                    }
                }
                // If no listener is set, the result is dropped rather than kept for later.
                if (onAdLoadListener != null) {
                    // 광고 노출 성공, 광고뷰 반환
                    onAdLoadListener.onAdLoaded(ad, adView);
                }
            }

            @Override
            public void onAdFailCode(Object loader, String id, String type, String code, String jsonData) {
                responseTime = System.currentTimeMillis();
                if (AdManager.TEST) {
                    if (ad.type == AdType.HALF_BANNER) {
                        Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ HALF_BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                        Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ HALF_BANNER ], errorCode: " + jsonData);
                    } else {
                        Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                        Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ BANNER ], errorCode: " + jsonData);
                    }
                }
                // The listener gets the same report for fail and error; only the log line tells
                // them apart.
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            @Override
            public void onAdErrorCode(Object loader, String id, String type, String code, String jsonData) {
                responseTime = System.currentTimeMillis();
                if (AdManager.TEST) {
                    if (ad.type == AdType.HALF_BANNER) {
                        Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ HALF_BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                        Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ HALF_BANNER ], errorCode: " + jsonData);
                    } else {
                        Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ BANNER ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                        Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ BANNER ], errorCode: " + jsonData);
                    }
                }
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            @Override
            public void onAdEvent(Object loader, String id, String event, String code, String jsonData) {
                // Both click and close tear the view down. After that adView is null and load,
                // resume and pause do nothing.
                if ("click".equals(event)) {
                    // FIXME. onAdClosed() 콜백 호출하지 않고 바로 destroy
                    destroy();
                } else if ("close".equals(event)) {
                    destroy();
                } else if ("imp".equals(event)) {
                    // 광고 노출 성공
                }
            }
        });
    }

    @Override
    public void loadPreparedAd() {
        // Stamped before the null check, so it is updated even when the view was already destroyed
        // and nothing is requested.
        requestTime = System.currentTimeMillis();
        if (adView != null) {
            // A new Handler binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            adView.request(new Handler());
        }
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
        // Nulling after onDestroy means repeated destroy calls, including the ones from click and
        // close events, do nothing further.
        adView = null;
    }

}
