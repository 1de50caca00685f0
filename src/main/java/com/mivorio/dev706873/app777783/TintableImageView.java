/*
 * ImageView that tints its drawable from a colour state list set by the imageTint attribute. With
 * SRC_IN, the drawable keeps its shape and takes the tint colour. The list is loaded once in the
 * constructor and applied at once. It is applied again on each drawable state change, such as
 * pressed or focused, when the list depends on state.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * Set before loadAttributes in each constructor because applyTint reads it.
     */
    private PorterDuff.Mode tintMode;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintMode = PorterDuff.Mode.SRC_IN;
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintMode = PorterDuff.Mode.SRC_IN;
        loadAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list gives the same colour in every state, so it is not applied again.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    /**
     * The imageTint attribute is read first as a resource id and then as a plain colour list. A
     * missing resource leaves the view untinted.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int tintId = attributes.getResourceId(R.styleable.TintableImageView_imageTint, 0);
                if (tintId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, tintId);
                } else {
                    tintList = attributes.getColorStateList(R.styleable.TintableImageView_imageTint);
                }
                // Recycled before the tint is applied; the list has already been read into
                // tintList.
                attributes.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching colour falls back to fully transparent.
            setColorFilter(tintList.getColorForState(getDrawableState(), Color.TRANSPARENT), tintMode);
        }
    }
}
