/*
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which the SDK 35 android-all jar lacks, so the shadow could not load. Nothing calls into it.
 */
package android.app.wallpaper;

/**
 * Package and simple name must match the platform class exactly for the shadow's reference to
 * resolve.
 */
public final class WallpaperDescription {
}
