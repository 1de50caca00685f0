package com.mivorio.dev706873.app777783;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializer for palettes
 */

public class PaletteSerializer implements com.bumptech.glide.load.f {
    /**
     * Writes the palette as a serialized PaletteHolder, with no marker byte. The stream is flushed
     * but not closed, and an IOException returns false.
     */
    private static boolean serializeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        PaletteHolder palette = new PaletteHolder(data.a());
        boolean result = false;
        try {
            ObjectOutputStream objectStream = new ObjectOutputStream(os);
            objectStream.writeObject(palette);
            // ObjectOutputStream buffers its output, so without the flush the bytes may never
            // reach os.
            objectStream.flush();
            result = true;
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        //noinspection unchecked
        return serializeResource((com.bumptech.glide.load.b.l) data, os);
    }
}
