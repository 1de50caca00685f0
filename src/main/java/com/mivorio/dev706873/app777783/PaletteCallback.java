package com.mivorio.dev706873.app777783;

/**
 * Receives the palette when a PaletteTarget's load completes.
 */
public interface PaletteCallback {
    void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
