/*
 * Sets up a full-screen placement as an AdManPage from an Ad's three comma-separated integer key
 * parts. Loading is split in two: loadPreparedAd only stamps requestTime and tells the listener
 * the ad is loaded with a null view. The network request happens in showPreparedAd. So success
 * only logs, while fail and error report onAdFailedToLoad after the show. Click or close events
 * destroy the page and null adView, so later shows and destroys do nothing.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zennorel.admanager.AdManager;
import com.zennorel.admanager.data.Ad;
import com.mmc.man.data.AdData;

import adpage.AdManPage;
import app.ads.FullScreenAd;
import adcommon.AdEventListener;

public class InterstitialAd extends FullScreenAd {

    private long requestTime;
    private long responseTime;
    /**
     * Kept in a field because loadPreparedAd reports it to the listener outside the constructor.
     */
    private Ad ad;
    private AdManPage adView;

    public InterstitialAd(Context context, Ad ad) {
        this.ad = ad;
        // Fewer than three parts, or a part that is not an integer, throws from the constructor.
        String[] keys = ad.key.split(",");
        AdData data = new AdData();

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        data.major(System.currentTimeMillis() + "",
                "2",
                Integer.parseInt(keys[0]),
                Integer.parseInt(keys[1]),
                Integer.parseInt(keys[2]),
                url,
                context.getPackageName(),
                getAppName(context),
                0,
                0);
        data.setUserAgeLevel(1);
        data.isPermission("0", "0");
        // These two flags are set only for this placement, not for the banner or ending ones.
        data.setPopup("0");
        data.setIsInLayout("0");

        adView = new AdManPage(context);
        adView.setData(data, new AdEventListener() {
            @Override
            public void onPermissionSetting(Object loader, String id) {
            }

            @Override
            public void onAdSuccessCode(Object loader, String id, String type, String code, String jsonData) {
                // Success notifies no listener, because loadPreparedAd has already reported the ad
                // as loaded.
                responseTime = System.currentTimeMillis();
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdFailed() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                    Log.d("AdManagerTest", "#1 onAdFailed() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], errorCode: " + jsonData);
                }
            }

            @Override
            public void onAdFailCode(Object loader, String id, String type, String code, String jsonData) {
                responseTime = System.currentTimeMillis();
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                    Log.d("AdManagerTest", "#1 onAdFailCode() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], errorCode: " + jsonData);
                }
                // The listener has already heard onAdLoaded, so this failure arrives later, while
                // the ad is being shown.
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            @Override
            public void onAdErrorCode(Object loader, String id, String type, String code, String jsonData) {
                responseTime = System.currentTimeMillis();
                if (AdManager.TEST) {
                    Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], CURRENT_TIME_MILLIS: " + (responseTime - requestTime) / 1000 + "초");
                    Log.d("AdManagerTest", "#1 onAdErrorCode() - type: [ MANPLUS ], kind: [ INTERSTITIAL ], errorCode: " + jsonData);
                }
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdFailedToLoad(ad);
                }
            }

            @Override
            public void onAdEvent(Object loader, String id, String event, String code, String jsonData) {
                // Click and close both destroy the page and leave adView null, so a later show
                // does nothing.
                if ("click".equals(event)) {
                    // FIXME. onAdClosed() 콜백 호출하지 않고 바로 destroy
                    destroy();
                } else if ("close".equals(event)) {
                    destroy();
                }
            }
        });
    }

    @Override
    public void loadPreparedAd() {
        requestTime = System.currentTimeMillis();
        if (onAdLoadListener != null) {
            // Reports readiness at once with a null view, so a listener must not expect a view for
            // this placement.
            onAdLoadListener.onAdLoaded(ad, null);
        }
    }

    @Override
    public void showPreparedAd() {
        if (adView != null) {
            // The request itself happens here. The new Handler needs a Looper on the calling
            // thread.
            adView.request(new Handler());
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.onDestroy();
        }
        // After this, showPreparedAd does nothing, so a destroyed interstitial cannot be shown
        // again.
        adView = null;
    }

}
