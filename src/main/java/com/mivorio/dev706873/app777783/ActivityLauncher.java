/*
 * Hands every activity start to the interstitial helper from AdLoader, wrapped in a
 * StartActivityRunnable that carries the activity and the intent.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity once the interstitial helper lets it: after its ad, or at once.
 */
final class ActivityLauncher {

    static void start(Activity activity, Intent intent) {
        AdLoader.getInterstitialHelper().runAfterAd(new StartActivityRunnable(activity, intent));
    }
}
