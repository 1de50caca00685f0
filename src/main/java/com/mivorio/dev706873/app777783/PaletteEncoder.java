package com.mivorio.dev706873.app777783;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encoder for palettes
 */

public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the zero marker byte before the wrapped encoder's output, matching the decoder's
     * check. An IOException while writing returns false.
     */
    private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        boolean result = false;
        try {
            int res = 0; // leading zero byte marks palette data
            os.write(res);
            // The result is whatever the wrapped encoder reports.
            result = paletteEncoder.a(data, os);
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        //noinspection unchecked
        return encodeResource((com.bumptech.glide.load.b.l) data, os);
    }
}
