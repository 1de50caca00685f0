/*
 * Holds ad setting types: only the AdPlacement enum, whose one value is CONTENT.
 */
package com.mivorio.dev706873.app777783;

final class AdSettings {

    /**
     * Where on a screen an ad is placed.
     */
    enum AdPlacement {
        CONTENT
    }
}
