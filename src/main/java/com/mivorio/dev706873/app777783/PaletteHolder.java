package com.mivorio.dev706873.app777783;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for palette data
 */

final class PaletteHolder implements Serializable {
    /**
     * Serializable wrapper so a palette can be written with ObjectOutputStream.
     */
    android.support.v7.graphics.Palette palette;

    public PaletteHolder(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Maps a key built from a target's fields back to the shared target instance. Six library
     * targets are registered first, then the eight in PaletteTargets. Targets with identical field
     * values share a key, and the later put wins.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(buildSwatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        swatchKeys.put(buildSwatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(buildSwatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(buildSwatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(buildSwatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(buildSwatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(buildSwatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(buildSwatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(buildSwatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Joins ten field values with underscores in a fixed order. Keys only match while this order
     * stays the same.
     */
    private static String buildSwatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * A palette is not Serializable: its swatches (colour and population) are written, then the
     * keys of its targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(buildSwatchKey(target));
        }
    }

    /**
     * Builds the palette again from the swatches, with the shared target instances the keys name.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches);
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
