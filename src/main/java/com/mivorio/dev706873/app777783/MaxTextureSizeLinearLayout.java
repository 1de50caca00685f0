/*
 * A LinearLayout that, on its first draw, records the hardware-accelerated canvas's largest
 * allowed bitmap width and height in BitmapSampler's static limits, then stops drawing.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so drawing is turned on here for the measurement
        // to run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                canvas.isHardwareAccelerated()) {
                    BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
                    BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Drawing is turned off after the first pass, so later frames do not call onDraw again.
        setWillNotDraw(true);
    }
}
