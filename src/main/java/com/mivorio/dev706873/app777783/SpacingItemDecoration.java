/*
 * Gives every RecyclerView item a 2 dp offset on each side and pads the RecyclerView by the same 2
 * dp. Gaps between items and gaps at the edges both come out at 4 dp: 2 plus 2 in each case.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing item decoration for RecyclerView
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(context, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is set on the first call and skipped afterwards by checking the left padding.
        // Turning off clipToPadding lets items scroll through the padded band.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
