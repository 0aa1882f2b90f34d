/*
 * Picks and loads one ad unit at a time for a given ad type. load either starts with the builder's
 * ads or first fetches a JSON list on a background thread and hands it back to the main thread.
 * loadNext walks that list by index: it destroys the previous unit, creates the next through
 * create and chains on that unit's failure callback, so each failure moves on to the next entry.
 * The shared state is ads, index and current; showInterstitial, resume and pause act on whichever
 * unit is current.
 */
package com.zennorel.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennorel.admanager.data.Ad;
import com.zennorel.admanager.data.AdName;
import com.zennorel.admanager.data.AdType;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoadListener;
import app.ads.BaseAd;
import app.ads.FullScreenAd;
import app.ads2.BannerAd;
import app.ads2.EndingAd;
import app.ads2.InterstitialAd;

/**
 * Loads the ads of the list at the base URL (a JSON array of Ad), or the ads given with setAd when
 * that list can't be read, in priority order: when one fails, the next is tried. A loaded banner's
 * view goes into the container; the interstitial listener hears the first load, or the failure of
 * the last ad.
 */
public class AdManager {
    /** Turns on the "AdManagerTest" logs: each ad tried, and the units' timings. */
    public static boolean TEST = false;

    private final Context context;
    private final AdType type;
    private final ViewGroup container;
    private final String baseUrl;
    private final List<Ad> givenAds;
    /**
     * Replaced by start on each load: it holds the fetched list when that could be read, and
     * givenAds otherwise.
     */
    private List<Ad> ads;
    private final OnInterstitialAdLoadListener interstitialListener;
    /**
     * The unit loading or loaded now; null before the first load and after every entry has failed.
     */
    private BaseAd current;
    /**
     * Position in ads of current; start sets it to -1 so that the first loadNext lands on 0.
     */
    private int index;

    private AdManager(Builder builder) {
        context = builder.context;
        type = builder.type;
        container = builder.container;
        baseUrl = builder.baseUrl;
        // Keeps the builder's own list, not a copy, so setAd on the builder after build still adds
        // to the fallback list.
        givenAds = builder.ads;
        interstitialListener = builder.interstitialListener;
    }

    public void load() {
        // Without an address, the given ads start at once on the calling thread, while the fetched
        // path always starts them on the main thread.
        if (baseUrl == null) {
            start(givenAds);
            return;
        }
        // The list is read off the main thread; its ads load back on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Ad> list = read(baseUrl);
            // A null result, meaning the list was unreadable, falls back to the given ads; an
            // empty array that was read fine is used as is and ends in an immediate failure
            // callback.
            handler.post(() -> start(list != null ? list : givenAds));
        }).start();
    }

    /** The ad list at the address, or null when it can't be read. */
    private static List<Ad> read(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200, for example 404 or 500, counts as unreadable.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                // Gson parses the body straight from the stream; an empty or null body yields
                // null, and malformed JSON throws, so both end as null here.
                return new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"),
                        new TypeToken<List<Ad>>() {}.getType());
            } finally {
                // Runs after the parse has read the stream, whether the parse returned or threw.
                conn.disconnect();
            }
        } catch (Exception e) {
            // Network, I/O and parse errors all become null, so the caller has a single fallback
            // path.
            return null;
        }
    }

    private void start(List<Ad> list) {
        ads = list;
        index = -1;
        loadNext();
    }

    private void loadNext() {
        // Releases the unit that just failed before the next one is created, so at most one unit
        // is alive at a time.
        if (current != null) current.destroy();
        current = null;
        index++;
        // Also reached at once with an empty list, where index 0 >= size 0 reports failure without
        // trying anything; with two entries, index goes 0, then 1, and 2 reports failure.
        if (index >= ads.size()) {
            if (interstitialListener != null) interstitialListener.onAdFailedToLoad();
            return;
        }
        Ad ad = ads.get(index);
        if (TEST) Log.d("AdManagerTest", "load() - type: [ " + ad.name + " ], kind: [ " + type + " ]");
        current = create(ad);
        if (current == null) {
            // No unit of this app serves the network: a failed load.
            loadNext();
            return;
        }
        // Success stops the walk; failure recurses into loadNext, which destroys this unit and
        // moves on.
        current.setOnAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Ad ad, Object object) {
                // Only View results are shown, and removeAllViews runs first so that a reloaded
                // banner replaces the previous view instead of stacking under it.
                if (container != null && object instanceof View) {
                    container.removeAllViews();
                    container.addView((View) object);
                }
                // Called on every successful load, banners included, despite the interstitial
                // name.
                if (interstitialListener != null) interstitialListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad) {
                loadNext();
            }
        });
        // Loading starts only after the listener is set, so the listener is in place before any
        // result arrives, even one delivered synchronously.
        current.loadPreparedAd();
    }

    private BaseAd create(Ad ad) {
        // Any network other than MANPLUS yields null, which loadNext treats as a failed load.
        if (ad.name != AdName.MANPLUS) return null;
        // BANNER and HALF_BANNER share the banner unit, which is the only one given the container.
        switch (type) {
            case BANNER:
            case HALF_BANNER:
                return new BannerAd(context, ad, container);
            case INTERSTITIAL:
                return new InterstitialAd(context, ad);
            case ENDING:
                return new EndingAd(context, ad);
        }
        // Not reached while the switch covers all four types; the method needs it to compile.
        return null;
    }

    public void showInterstitial() {
        // Does nothing unless the current unit is a FullScreenAd, for example before the load
        // finishes or after every entry failed, when current is null.
        if (current instanceof FullScreenAd) ((FullScreenAd) current).showPreparedAd();
    }

    public void resume() {
        if (current != null) current.resume();
    }

    public void pause() {
        if (current != null) current.pause();
    }

    public static class Builder {
        private final Context context;
        private final AdType type;
        private ViewGroup container;
        private String baseUrl;
        private final List<Ad> ads = new ArrayList<>();
        private OnInterstitialAdLoadListener interstitialListener;

        /**
         * Context and type are fixed for each manager; every other setting is optional.
         */
        public Builder(Context context, AdType type) {
            this.context = context;
            this.type = type;
        }

        /** The address of the ad list; without one, the ads given with setAd load at once. */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * Appends rather than replaces, so the order of the calls is the order in which the ads
         * are tried.
         */
        public Builder setAd(Ad ad) {
            ads.add(ad);
            return this;
        }

        public Builder setOnInterstitialAdLoadListener(OnInterstitialAdLoadListener listener) {
            this.interstitialListener = listener;
            return this;
        }

        public AdManager build() {
            return new AdManager(this);
        }
    }
}
