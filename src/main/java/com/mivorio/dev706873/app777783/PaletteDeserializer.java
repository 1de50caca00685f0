package com.mivorio.dev706873.app777783;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Deserializer for palettes
 */

public class PaletteDeserializer implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Reads one PaletteHolder through Java serialization. Any failure, including an object of
     * another type, is rethrown as IOException with the cause attached.
     */
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> deserialize(InputStream source) throws IOException {
        final com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> result;
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            PaletteHolder palette = (PaletteHolder) is.readObject();
            result = new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
        return result;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return deserialize((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteDeserializer.class.getSimpleName();
    }
}
