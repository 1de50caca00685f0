/*
 * Builds a rectangular placeholder drawable filled with a vertical gradient and caches it in a
 * small LRU cache under a fixed key. Later calls return the same instance while it stays cached.
 * Each gradient stop keeps the fixed colour's RGB, and its alpha rises from zero to the colour's
 * own alpha.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawableCache {
    /**
     * Capacity 10 counts entries. This class only ever uses a single key.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getPlaceholder() {
        // The drawable is shared, so a caller that changes it changes it for every caller.
        Drawable drawable = drawableCache.get(0xA50001C4);
        if (drawable == null) {
            int colorCount = 12;
            // At least two stops keep alphaRange above zero for the division below.
            colorCount = Math.max(colorCount, 2);

            PaintDrawable paintDrawable = new PaintDrawable();
            drawable = paintDrawable;
            paintDrawable.setShape(new RectShape());
            int[] colors = new int[colorCount];
            int red = Color.red(0xE5000000);
            int green = Color.green(0xE5000000);
            int blue = Color.blue(0xE5000000);
            int alpha = Color.alpha(0xE5000000);
            float colorAdjustment = 1.0f;
            int alphaRange = colorCount - 1;
            // Stop i gets alpha equal to the base alpha times (i/11) cubed, clamped to 0..1. For
            // example, i=0 gives 0, i=6 gives about 0.16 of the base alpha, and i=11 gives the
            // full base alpha, so opacity rises slowly and then sharply toward the bottom.
            for (int i = 0; i < colorCount; i += 1)
                colors[i] =
                        Color.argb((int)
                                (alpha * Math.max(
                                        0.0f,
                                        Math.min(
                                            1.0f,
                                            (float)
                                                    Math.pow(
                                                            i
                                                                    * colorAdjustment
                                                                    / alphaRange,
                                                            3)))),
                                red,
                                green,
                                blue);
            // The factory rebuilds the gradient whenever the drawable's size changes.
            paintDrawable.setShaderFactory(new PlaceholderShaderFactory(colors));
            drawableCache.put(0xA50001C4, drawable);
        }
        return drawable;
    }
}
