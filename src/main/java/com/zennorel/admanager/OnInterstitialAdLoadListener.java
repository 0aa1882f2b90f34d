/*
 * AdManager calls onAdLoaded on each successful load, and onAdFailedToLoad once no entries remain.
 */
package com.zennorel.admanager;

public interface OnInterstitialAdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
