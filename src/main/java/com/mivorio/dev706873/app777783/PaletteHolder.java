/*
 * Makes a Palette serializable through custom writeObject and readObject. Swatches are written as
 * colour and population pairs. Each target is written as a string key built from its settings. On
 * reading, each key is looked up in a static table that holds the six standard targets and the
 * eight PaletteTargets. The palette is then regenerated from the restored swatches and those
 * shared target instances. A key that is not in the table looks up to null.
 */
package com.mivorio.dev706873.app777783;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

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
     * Replaced in readObject by the regenerated palette.
     */
    Palette palette;

    public PaletteHolder(Palette palette) {
        this.palette = palette;
    }

    /**
     * Maps each key to its shared Target. Two targets with identical settings would produce the
     * same key, and the later put would win.
     */
    private static final Map<String, Target> targetKeys = new HashMap<>();

    static {
        targetKeys.put(buildTargetKey(Target.VIBRANT), Target.VIBRANT);
        targetKeys.put(buildTargetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetKeys.put(buildTargetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetKeys.put(buildTargetKey(Target.MUTED), Target.MUTED);
        targetKeys.put(buildTargetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetKeys.put(buildTargetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetKeys.put(buildTargetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetKeys.put(buildTargetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetKeys.put(buildTargetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetKeys.put(buildTargetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetKeys.put(buildTargetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetKeys.put(buildTargetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetKeys.put(buildTargetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetKeys.put(buildTargetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Key fields, in fixed order: exclusive flag, population weight, lightness weight, minimum,
     * target and maximum lightness, saturation weight, and minimum, target and maximum saturation.
     * The table and the writer must build keys the same way, because keys are matched as exact
     * strings.
     */
    private static String buildTargetKey(Target target) {
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * A palette is not Serializable: its swatches (colour and population) are written, then the
     * keys of its targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // The count comes first so that readObject knows how many pairs to read.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        // The target count is written after the swatch data, matching the read order.
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildTargetKey(target));
        }
    }

    /**
     * Builds the palette again from the swatches, with the shared target instances the keys name.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the first int read is the colour and the
            // second the population, mirroring writeObject.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches);
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            // The lookup returns the shared instance, so the rebuilt palette uses the same Target
            // objects that the rest of the code holds.
            builder.addTarget(targetKeys.get(in.readUTF()));
        }
        // generate recomputes each target's chosen swatch from the restored list.
        palette = builder.generate();
    }
}
