/*
 * Glide encoder that writes one zero byte and then hands the palette to the wrapped encoder.
 * PaletteStreamDecoder peeks at that byte to tell stored palette data apart from image bytes.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encoder for palettes
 */

public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodeResource(Resource<Palette> data, OutputStream os) {
        // Returns false if writing the marker or the delegate throws IOException. Otherwise it
        // returns the delegate's own result.
        boolean result = false;
        try {
            os.write(0); // leading zero byte marks palette data
            result = paletteEncoder.encode(data, os);
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        //noinspection unchecked
        return encodeResource((Resource) data, os);
    }
}
