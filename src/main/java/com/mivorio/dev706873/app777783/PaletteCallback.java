/*
 * Receives a palette once one has been produced.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteGenerated(Palette palette);
}
