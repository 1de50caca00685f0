/*
 * Four plain int codes, zero to three, rather than an enum, so timings are passed and compared as
 * ints.
 */
package com.mivorio.dev706873.app777783;

/**
 * When an interstitial helper runs its pending action, relative to the ad.
 */
final class AdTiming {
    static final int IMMEDIATE = 0;
    static final int DEFERRED = 1;
    static final int ON_PAUSE = 2;
    static final int ON_STOP = 3;
}
