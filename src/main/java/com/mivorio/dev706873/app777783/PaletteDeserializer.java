/*
 * Glide decoder that reads a Java-serialized PaletteHolder from the stream and wraps its rebuilt
 * palette in a resource. It is the reading half of PaletteSerializer. The width and height
 * arguments are ignored.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Deserializer for palettes
 */

public class PaletteDeserializer implements ResourceDecoder {
    private static Resource<Palette> deserialize(InputStream source) throws IOException {
        final Resource<Palette> result;
        try {
            // Any failure is rethrown as one IOException with the cause attached, so callers see a
            // single exception type. This covers a bad stream header, an unknown class or a cast
            // to PaletteHolder that fails.
            ObjectInputStream is = new ObjectInputStream(source);
            PaletteHolder holder = (PaletteHolder) is.readObject();
            result = new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
        return result;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return deserialize((InputStream) source);
    }

    @Override
    public final String getId() {
        // The identifier is the simple class name.
        return PaletteDeserializer.class.getSimpleName();
    }
}
