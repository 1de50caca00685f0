/*
 * Glide target that hands a loaded palette to a PaletteCallback instead of displaying it. It
 * always asks Glide for the source's original size. Load start and load failure go straight to
 * BaseTarget. Only onResourceReady forwards anything.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * May be null; a finished palette is then dropped.
     */
    PaletteCallback callback;
    private final int targetWidth;
    private final int targetHeight;

    /**
     * Glide's Target.SIZE_ORIGINAL asks for the source's own size.
     */
    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        this.targetWidth = Target.SIZE_ORIGINAL;
        this.targetHeight = Target.SIZE_ORIGINAL;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeCallback) {
        // Both fields are SIZE_ORIGINAL from the constructor, which this check accepts. It throws
        // only if those values are changed.
        if (!Util.isValidDimensions(this.targetWidth, this.targetHeight))
            throw new
            IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.targetWidth + " and height: " + this.targetHeight + ", either provide dimensions in the constructor or call override()");
        // The size is reported at once, so Glide can start the load without waiting for a layout
        // pass.
        sizeCallback.onSizeReady(this.targetWidth, this.targetHeight);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object result, GlideAnimation glideAnimation) {
        // The cast assumes the request produces a Palette. Any other result type throws
        // ClassCastException.
        Palette palette = (Palette) result;
        if (callback != null) callback.onPaletteGenerated(palette);
    }
}
