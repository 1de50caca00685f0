package com.mivorio.dev706873.app777783;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Container for palette data
 */

final class PaletteHolder implements Serializable {
    /**
     * Serializable wrapper so a palette can be written with ObjectOutputStream.
     */
    android.support.v7.d.b palette;

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Maps a key built from a target's fields back to the shared target instance. Six library
     * targets are registered first, then the eight in PaletteTargets. Targets with identical field
     * values share a key, and the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(buildSwatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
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
    private static String buildSwatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }
}
