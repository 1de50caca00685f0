/*
 * Each constant is built once and shared; PaletteTest expects a decoded palette to hand back these
 * same instances.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range.
 */
final class PaletteTargets {
    static final Target FIRST = lightnessBand(0);
    static final Target SECOND = lightnessBand(1);
    static final Target THIRD = lightnessBand(2);
    static final Target FOURTH = lightnessBand(3);
    static final Target FIFTH = lightnessBand(4);
    static final Target SIXTH = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH = lightnessBand(7);

    private static Target lightnessBand(int band) {
        // For band 2: minimum 2/8 = 0.25, target 2.5/8 = 0.3125, maximum 3/8 = 0.375; neighbouring
        // bands meet at their edges.
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .build();
    }
}
