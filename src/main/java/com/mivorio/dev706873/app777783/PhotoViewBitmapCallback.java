/*
 * Callback for an image load that sets the result on a PhotoView only while the view is still
 * reachable and still tagged for this load. The tag is then cleared.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Sets the loaded drawable on the PhotoView if its tag still matches
 */

public final class PhotoViewBitmapCallback implements ImageLoader.BitmapCallback {
    /**
     * A soft reference lets the view be collected while a load is pending.
     */
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewBitmapCallback(PhotoView view, String expectedTag) {
        this.viewRef = new SoftReference<> (view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            // A null tag or a non-string tag skips the update. The tag comparison ignores case.
            if (tag != null && tag instanceof String) {
                String currentTag = (String) tag;
                if (currentTag == null || currentTag.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag means a later callback for this view finds no string tag
                    // and does nothing.
                    view.setTag(null);
                }
            }
        }
    }
}
