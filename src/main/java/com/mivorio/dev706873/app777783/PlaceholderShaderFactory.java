/*
 * Shader factory that builds a linear gradient running from the top edge to the bottom edge of the
 * drawable's bounds, with the given colours spread evenly.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class PlaceholderShaderFactory extends ShapeDrawable.ShaderFactory {
    /**
     * Fractions of width and height. The gradient starts at the top-left corner and ends at the
     * bottom-left, so it runs straight down.
     */
    final float startX = 0.0f;
    final float startY = 0.0f;
    final float endX = 0.0f;
    final float endY = 1.0f;
    final int[] colors;

    PlaceholderShaderFactory(int[] colors) {
        super();
        this.colors = colors;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Null positions spread the colours evenly. CLAMP extends the edge colours beyond the
        // ends.
        return
                new LinearGradient(
                        width * startX,
                        height * startY,
                        width * endX,
                        height * endY,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);
    }
}
