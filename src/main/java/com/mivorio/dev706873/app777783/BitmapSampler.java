/*
 * Decodes a bitmap from a stream at a power-of-two sample size so that neither side exceeds a cap.
 * It reads only the bounds first, computes the sample size, rewinds the stream and then decodes
 * the pixels. The stream must support reset so that the second decode starts at the first byte.
 */
package com.mivorio.dev706873.app777783;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes sampled bitmaps to limit maximum resolution
 */

public final class BitmapSampler {

    /**
     * Package-wide caps on the requested size. Zero or a negative value means the default of 1024
     * is used instead.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        int maxReqWidth = (maxWidth > 0) ? maxWidth : 1024;
        int maxReqHeight = (maxHeight > 0) ? maxHeight : 1024;

        if (reqWidth > maxReqWidth)
            reqWidth = maxReqWidth;
        if (reqHeight > maxReqHeight)
            reqHeight = maxReqHeight;

        // The divisor doubles until both integer-divided sides fit. For a 3000x2000 image against
        // 1024: at 2, 1500 is still too wide; at 4, 750 and 500 both fit, so the result is 4.
        while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream inputStream) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, but it
        // still consumes bytes from the stream.
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // Rewinds so that the full decode reads from the start. A failed reset is ignored.
            inputStream.reset();
        } catch (IOException ignored) {
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
