/*
 * Holds the PlaybackState enum, whose one value is Paused.
 */
package com.mivorio.dev706873.app777783;

final class AudioEvents {

    enum PlaybackState {
        Paused
    }
}
