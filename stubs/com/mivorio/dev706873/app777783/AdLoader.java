/*
 * STAND-IN for the ad network's loader and its interstitial helper: ads are not rebuilt here.
 * No ad is ever loaded: the ad layout is hidden, and the interstitial helper never has an ad, so
 * runAfterAd runs its action at once.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    private static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.AdPlacement placement) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void preload() {
    }

    public static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    /**
     * An interstitial helper that never has an ad to show.
     */
    static final class NoAdInterstitialHelper extends InterstitialHelperBase {
        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected int getTriggerType() {
            return AdTiming.DEFERRED;
        }

        @Override
        protected boolean isAdReady() {
            return false;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }
    }
}
