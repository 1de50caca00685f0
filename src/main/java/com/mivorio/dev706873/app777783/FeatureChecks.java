/*
 * Reads wallpaper capabilities through the application singleton, so it must run after
 * MivorioApplication.onCreate has set that instance.
 */
package com.mivorio.dev706873.app777783;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Questions about what this device lets the app do.
 */
final class FeatureChecks {

    /**
     * True when this device can't take a wallpaper from this app: wallpapers are unsupported, or
     * setting one is not allowed.
     */
    static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Before Android N the && stops at the version check, so neither query runs and the result
        // is always false there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed());
    }
}
