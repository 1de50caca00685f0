package com.mivorio.dev706873.app777783;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Stream decoder for palettes
 */

public class PaletteStreamDecoder implements com.bumptech.glide.load.e {

    /**
     * Stream format: a leading zero byte marks encoded palette data, as PaletteEncoder writes it.
     * Any other first byte means image data.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeStream(InputStream source, int width, int height) throws IOException {
        final com.bumptech.glide.load.b.l<android.support.v7.d.b> result;

        InputStream is = source;
        // Peeking needs mark support. Wrapping in a buffer provides it when the source lacks it.
        if (!is.markSupported())
            is = new BufferedInputStream(is);

        if (!is.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // A mark limit of 1 is enough to reread the single peeked byte.
        is.mark(1);
        int magic = is.read(); // a zero byte marks encoded palette data, anything else a bitmap
        // An empty stream reads -1, which is not zero, so it takes the image branch.
        final boolean isBitmap = (magic != 0);
        is.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(is, width, height);
            try {
                android.support.v7.d.b palette = new
                        android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH)
                        .b();
                // This second attempt runs only when the first palette's list is empty. It differs
                // only in clearing the builder's list before building.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new
                            android.support.v7.d.b.a(bitmapResource.a())
                            .a()
                            .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                result = new c_2<> (palette);
            } finally {
                // This runs even when palette building throws.
                bitmapResource.c();
            }
        } else {
            // The marker byte is read again after the reset and must still be zero before the rest
            // is handed on.
            int m = is.read();
            if (m != 0)
                throw new IOException("Cannot read palette magic.");
            result = paletteDecoder.a(is, width, height);
        }
        return result;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // The source must be an InputStream, or the cast throws ClassCastException.
        return decodeStream((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
