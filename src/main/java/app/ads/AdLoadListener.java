/*
 * Callbacks an ad uses to report a finished load, whether it succeeded or failed.
 */
package app.ads;

import com.zennorel.admanager.data.Ad;

public interface AdLoadListener {
    public void onAdLoaded(Ad ad, Object object);

    public void onAdFailedToLoad(Ad ad);
}
