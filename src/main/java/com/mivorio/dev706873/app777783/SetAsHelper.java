/*
 * Static checks and starts for the wallpaper route; hasFallback reads the application singleton,
 * so it needs MivorioApplication to have started.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper: through the set-as chooser, or the system's wallpaper picker
 * when nothing answers the chooser.
 */
final class SetAsHelper {

    /**
     * The set-as chooser is the route on every release this app runs on.
     */
    static boolean isChooserRequired() {
        return true;
    }

    static boolean hasFallback() {
        // resolveActivity gives null when no installed activity handles ACTION_SET_WALLPAPER.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void showFallback(Activity activity) {
        // Check hasFallback first: with no handler, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
