package com.zennorel.admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennorel.admanager.data.Ad;
import com.zennorel.admanager.data.AdName;
import com.zennorel.admanager.data.AdType;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoadListener;
import app.ads.BaseAd;
import app.ads.FullScreenAd;
import app.ads2.BannerAd;
import app.ads2.EndingAd;
import app.ads2.InterstitialAd;

/**
 * Loads the given ads in priority order: when one fails, the next is tried. A loaded banner's view
 * goes into the container; the interstitial listener hears the first load, or the failure of the
 * last ad.
 */
public class AdManager {
    /** Turns on the units' "AdManagerTest" timing logs. */
    public static boolean TEST = false;

    private final Context context;
    private final AdType type;
    private final ViewGroup container;
    private final List<Ad> ads;
    private final OnInterstitialAdLoadListener interstitialListener;
    private BaseAd current;
    private int index;

    private AdManager(Builder builder) {
        context = builder.context;
        type = builder.type;
        container = builder.container;
        ads = builder.ads;
        interstitialListener = builder.interstitialListener;
    }

    public void load() {
        index = -1;
        loadNext();
    }

    private void loadNext() {
        if (current != null) current.destroy();
        current = null;
        index++;
        if (index >= ads.size()) {
            if (interstitialListener != null) interstitialListener.onAdFailedToLoad();
            return;
        }
        Ad ad = ads.get(index);
        current = create(ad);
        if (current == null) {
            // No unit of this app serves the network: a failed load.
            loadNext();
            return;
        }
        current.setOnAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Ad ad, Object object) {
                if (container != null && object instanceof View) {
                    container.removeAllViews();
                    container.addView((View) object);
                }
                if (interstitialListener != null) interstitialListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad) {
                loadNext();
            }
        });
        current.loadPreparedAd();
    }

    private BaseAd create(Ad ad) {
        if (ad.name != AdName.MANPLUS) return null;
        switch (type) {
            case BANNER:
            case HALF_BANNER:
                return new BannerAd(context, ad, container);
            case INTERSTITIAL:
                return new InterstitialAd(context, ad);
            case ENDING:
                return new EndingAd(context, ad);
        }
        return null;
    }

    public void showInterstitial() {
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
        private final List<Ad> ads = new ArrayList<>();
        private OnInterstitialAdLoadListener interstitialListener;

        public Builder(Context context, AdType type) {
            this.context = context;
            this.type = type;
        }

        /**
         * The remote ad list at this address is an ad service that is not rebuilt here; the ads
         * given with setAd are loaded.
         */
        public Builder setBaseUrl(String baseUrl) {
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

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
