/*
 * Static helpers the tests share, with no state of their own: waitUntil alternates draining the
 * paused main looper with checking a condition, contextItem builds and searches a long-press menu
 * without a real press, and assertColorNear compares colours channel by channel.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

/**
 * What the framework does around the app in a test: run the main looper while background work
 * (photo decoding, Glide) posts to it, and build a view's long-press menu.
 */
final class Ui {

    /**
     * The condition is checked only after each idle, so work already queued counts before the
     * first check; the deadline is tested only after a failed check, and the 10 ms sleep lets
     * background threads post.
     */
    static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The item of the view's long-press menu with the given title; null when the menu lacks it.
     */
    static MenuItem contextItem(View view, int titleRes) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        String title = view.getContext().getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals handles a title that may be styled CharSequence text; the first item
            // with that title wins.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Each channel within 10 of the expected one: JPEG and palette quantization round colours.
     */
    static void assertColorNear(int expected, int actual) {
        // Shifts 0, 8 and 16 cover blue, green and red, and alpha is never compared; ff00ff00
        // against ff0af505 passes with differences of 10, 10 and 5, while a gap of 11 fails.
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = ((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF);
            assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), Math.abs(difference) <= 10);
        }
    }
}
