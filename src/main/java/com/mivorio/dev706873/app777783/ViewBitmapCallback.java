/*
 * Sets a loaded bitmap drawable on an ImageView only while the view is still reachable and its tag
 * still matches the expected one, ignoring case. The tag is then cleared.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets the loaded drawable on the image view if its tag still matches
 */

public final class ViewBitmapCallback implements ImageLoader.BitmapCallback {
    /**
     * A soft reference lets the view be collected while a load is pending.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ViewBitmapCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<> (view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            // A null tag or a non-string tag skips the update.
            if (tag != null && tag instanceof String) {
                String currentTag = (String) tag;
                if (currentTag == null || currentTag.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(drawable);
                    // Cleared so that a repeat callback for the same view finds no string tag and
                    // is ignored.
                    view.setTag(null);
                }
            }
        }
    }
}
