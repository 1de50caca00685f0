/*
 * STAND-IN for the zoomable image view library (com.github.chrisbanes.photoview), which no
 * registry reachable here serves. It is a plain ImageView: the app calls only ImageView members.
 * It does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Only this inflation constructor exists here, unlike the library's PhotoView, which also
     * offers one- and three-argument constructors.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
