/*
 * Robolectric tests that build an interstitial AdManager over an ordered list of ads, call load
 * and check which listener callbacks arrive, plus one test that drives a BannerAd directly. JUnit
 * makes a new instance for each test, so heard always starts empty. Its full text shows both which
 * callback fired and how many times.
 */
package com.zennorel.admanager;

import static org.junit.Assert.assertEquals;

import com.zennorel.admanager.data.Ad;
import com.zennorel.admanager.data.AdName;
import com.zennorel.admanager.data.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.BannerAd;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each callback appends its own tag in call order, so comparing the whole string catches extra
     * or out-of-order calls.
     */
    private final StringBuilder heard = new StringBuilder();

    /**
     * The ads are added through setAd in argument order, and the listener is set before build.
     */
    private AdManager interstitial(Ad... ads) {
        AdManager.Builder builder = new AdManager.Builder(RuntimeEnvironment.getApplication(), AdType.INTERSTITIAL);
        for (Ad ad : ads) builder.setAd(ad);
        return builder.setOnInterstitialAdLoadListener(new OnInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded() {
                heard.append("loaded;");
            }

            @Override
            public void onAdFailedToLoad() {
                heard.append("failed;");
            }
        }).build();
    }

    @Test
    public void failingAdFallsThroughToTheNext() {
        interstitial(new Ad(AdName.ADMOB, AdType.INTERSTITIAL, "admob-key"),
                new Ad(AdName.MANPLUS, AdType.INTERSTITIAL, "1,2,3")).load();
        // The text must be exactly one load, so any failed callback heard before it would break
        // this test.
        assertEquals("loaded;", heard.toString());
    }

    @Test
    public void listenerHearsTheFailureOfTheLastAd() {
        // MainActivity's interstitial names only networks no unit here serves.
        interstitial(new Ad(AdName.ADMOB, AdType.INTERSTITIAL, "a"),
                new Ad(AdName.FACEBOOK, AdType.INTERSTITIAL, "f"),
                new Ad(AdName.CAULY, AdType.INTERSTITIAL, "c")).load();
        // Three ads in the chain still give a single failed callback in total, not one for each
        // ad.
        assertEquals("failed;", heard.toString());
    }

    @Test
    public void bannerClosedByTheUserCanBeLoadedAgainWithoutACrash() {
        BannerAd banner = new BannerAd(RuntimeEnvironment.getApplication(), new Ad(AdName.MANPLUS, AdType.BANNER, "1,2,3"), null);
        banner.destroy();
        // There is no assertion: the test passes as long as loading after destroy throws nothing.
        banner.loadPreparedAd();
    }
}
