/*
 * Converts dp to whole pixels by the context's display metrics; the cast truncates, so 1 dp at
 * density 1.5 gives 1.5 and returns 1.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtils {

    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
