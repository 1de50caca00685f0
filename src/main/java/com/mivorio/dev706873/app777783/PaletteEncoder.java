package com.mivorio.dev706873.app777783;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encoder for palettes
 */

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the zero marker byte before the wrapped encoder's output, matching the decoder's
     * check. An IOException while writing returns false.
     */
    private boolean encodeResource(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        boolean result = false;
        try {
            int res = 0; // leading zero byte marks palette data
            os.write(res);
            // The result is whatever the wrapped encoder reports.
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
        return encodeResource((com.bumptech.glide.load.engine.Resource) data, os);
    }
}
