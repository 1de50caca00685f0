package com.mivorio.dev706873.app777783;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Deserializer for palettes
 */

public class PaletteDeserializer implements com.bumptech.glide.load.e {
    /**
     * Reads one PaletteHolder through Java serialization. Any failure, including an object of
     * another type, is rethrown as IOException with the cause attached.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> deserialize(InputStream source) throws IOException {
        final com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            PaletteHolder palette = (PaletteHolder) is.readObject();
            result = new c_2<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
        return result;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return deserialize((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteDeserializer.class.getSimpleName();
    }
}
