/*
 * Base for interstitial ad helpers. It holds one pending action and, depending on the subclass's
 * trigger type, runs it at once, runs it when no ad is loaded, or runs it once the ad is shown or
 * dismissed. Subclasses load and show the ad and call handleAdShown and handleAdDismissed from
 * their ad callbacks; each of those paths asks AdLoader to preload the next ad. The static audio
 * fields and the nested receiver hold state shared by all instances.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    boolean adsEnabled = true;

    ///////////////////////////////////////////
    // runAfterAd
    //////////////////////////////////////////

    private Runnable pendingAction;

    /**
     * Runs the stored action at most once and then drops it.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores the action and returns whether an ad was loaded. Example: DEFERRED with an ad loaded
     * runs the action now and returns true. ON_STOP with no ad runs it now and returns false.
     * ON_STOP with an ad leaves it for the ad callbacks. For IMMEDIATE the action runs at the
     * first check, so the second check finds nothing pending.
     */
    public final boolean runAfterAd(Runnable action) {
        pendingAction = action;
        if (getTriggerType() == AdTiming.IMMEDIATE) {
            runPendingAction();
            AdLoader.preload();
        }
        boolean adLoaded = isAdLoaded();
        if (!adLoaded || getTriggerType() == AdTiming.DEFERRED) {
            runPendingAction();
            AdLoader.preload();
        }
        return adLoaded;
    }

    protected abstract boolean isAdLoaded();

    protected abstract int getTriggerType();

    static boolean audioPending = false;
    static AudioItem pendingAudio = null;
    static Context applicationContext;
    static AudioServiceReceiver audioReceiver;


    /**
     * Reads the playback state from the intent. On Paused, while audioPending is set, it keeps the
     * intent's parcelable extra as pendingAudio and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = (intent == null)? null : intent.getAction();
            if (!"".equals(action)) {
                return;
            }

            String stateTxt = intent.getStringExtra("");
            AudioEvents.PlaybackState state = AudioEvents.PlaybackState.valueOf(stateTxt);

            switch (state) {
                case Paused:
                    if ( audioPending ) {
                        pendingAudio = intent.getParcelableExtra("");
                        audioPending = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ////////////////////////
    // abstract methods
    ////////////////////////

    protected abstract boolean isAdReady();
    protected abstract void loadAd();
    protected abstract boolean showAd(Activity activity);

    protected void onAdClosed() {}

    ////////////////////////
    // helper methods
    ////////////////////////

    protected final void handleAdShown() {
        // For ON_PAUSE and ON_STOP, the pending action runs as soon as the ad is shown.
        if (getTriggerType() == AdTiming.ON_PAUSE || getTriggerType() == AdTiming.ON_STOP){
            runPendingAction();
        }

        AdLoader.preload();
    }

    protected final void handleAdDismissed() {
        // handleAdShown already runs ON_STOP actions, so this acts only if the shown callback was
        // not reported.
        if (getTriggerType() == AdTiming.ON_STOP) {
            runPendingAction();
        }

        AdLoader.preload();
    }



}
