/*
 * Glide encoder that Java-serializes a palette, wrapped in PaletteHolder, onto the output stream.
 * PaletteDeserializer reads the result back.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializer for palettes
 */

public class PaletteSerializer implements ResourceEncoder {
    private static boolean serializeResource(Resource<Palette> data, OutputStream os) {
        PaletteHolder holder = new PaletteHolder(data.get());
        boolean result = false;
        try {
            // The object stream is flushed but never closed, so the caller's stream stays open.
            // Any IOException makes encode return false instead of throwing.
            ObjectOutputStream objectStream = new ObjectOutputStream(os);
            objectStream.writeObject(holder);
            objectStream.flush();
            result = true;
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        //noinspection unchecked
        return serializeResource((Resource) data, os);
    }
}
