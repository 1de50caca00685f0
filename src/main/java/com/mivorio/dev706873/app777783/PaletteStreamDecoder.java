/*
 * Glide decoder that produces a palette from a stream holding either cached palette data or image
 * bytes. It peeks at the first byte. Zero means data written by PaletteEncoder: the byte is
 * skipped and the rest goes to the palette decoder. Any other value, including -1 at end of
 * stream, sends the whole stream to the bitmap decoder. A palette aimed at the eight
 * PaletteTargets is then built from the decoded bitmap, and the bitmap resource is recycled
 * afterwards.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream decoder for palettes
 */

public class PaletteStreamDecoder implements ResourceDecoder {

    /**
     * Decodes the bytes that follow the zero marker.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    /**
     * Decodes image bytes when the first byte is not zero.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeStream(InputStream source, int width, int height) throws IOException {
        final Resource<Palette> result;

        InputStream is = source;
        // Peeking needs mark and reset. Wrapping in BufferedInputStream adds them.
        if (!is.markSupported())
            is = new BufferedInputStream(is);

        if (!is.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // A read limit of 1 is enough because only one byte is read before reset.
        is.mark(1);
        int magic = is.read(); // a zero byte marks encoded palette data, anything else a bitmap
        final boolean isBitmap = (magic != 0);
        is.reset();

        if (isBitmap) {
            // Receives the rewound stream, so the peeked byte is decoded as part of the image.
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(is, width, height);
            // The finally block recycles the bitmap resource whether palette generation succeeds
            // or throws.
            try {
                Palette palette = new
                        Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH)
                        .generate();
                // This second attempt runs only when the first palette's list is empty. It differs
                // only in clearing the builder's filters before building.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new
                            Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    // With no filters, colours that the default filter rejects can still become
                    // swatches. An image made only of such colours can therefore still yield a
                    // non-empty list.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                result = new SimpleResource<> (palette);
            } finally {
                bitmapResource.recycle();
            }
        } else {
            // Consumes the zero marker that the peek left in place, so the palette decoder starts
            // at the encoded data.
            int m = is.read();
            if (m != 0)
                throw new IOException("Cannot read palette magic.");
            result = paletteDecoder.decode(is, width, height);
        }
        return result;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        // Glide hands over the raw source. Anything other than an InputStream fails the cast.
        return decodeStream((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
