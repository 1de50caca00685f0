/*
 * A LinearLayout that shows and hides itself by sliding vertically, pinned to the bottom of a
 * RelativeLayout parent. setExpanded acts only when the state changes. Showing sets bottom-aligned
 * layout params, makes the panel visible and can slide it up by its height. Hiding slides it down
 * with a fade and sets GONE when the animation ends. If the hide is not animated or the panel is
 * off screen, GONE is set at once.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Panel that slides in from the bottom of its parent and out again
 */

public class SlidingPanel extends LinearLayout {

    /**
     * Parcelable state carrying one int after the superclass state. The write order and the read
     * order must match.
     */
    static class SavedState extends BaseSavedState {

        /**
         * CREATOR is the static field the platform uses to rebuild this state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState> () {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int value;

        private SavedState(Parcel in) {
            super(in);
            // Read after super so that the order matches writeToParcel.
            value = in.readInt();
        }
        
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }
    }
    /**
     * Animation length in milliseconds. The panelDuration attribute overrides it when set.
     */
    private int duration = 300;
    /**
     * Starts collapsed, so a first call to setExpanded(false, ...) does nothing.
     */
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = typedArray.getInt(R.styleable.SlidingPanel_panelDuration, duration);
        typedArray.recycle();
        // Loaded once and reused on every animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);

    }
    /**
     * Sets GONE only when the slide-out ends, so the panel stays visible while it animates.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    public final void setExpanded(boolean expanded, boolean animated) {
        // Calls that repeat the current state return without touching layout or animation.
        if (expanded != this.expanded) {
            Rect rect = new Rect();
            // Measured before anything changes. False means no part of the panel is on screen, so
            // a hide then skips the animation.
            boolean isVisible = getLocalVisibleRect(rect);
            TranslateAnimation translateAnimation = null;
            AnimationSet animationSet = new AnimationSet(true);
            this.expanded = expanded;
            if (this.expanded) {
                // These params pin the panel to the bottom at full width and its own height. They
                // take effect only under a RelativeLayout parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(View.VISIBLE);
                if (animated) {
                    // Starts one height below the final position and moves up to 0. getHeight is
                    // the last laid-out height; it is 0 before the first layout, which gives no
                    // visible slide.
                    translateAnimation = new TranslateAnimation(0, 0, this.getHeight(), 0);
                }
            } else {
                if (animated && isVisible) {
                    // Moves from 0 down by the panel's height while the fade runs in the same set.
                    translateAnimation = new TranslateAnimation(0, 0, 0, this.getHeight());
                    translateAnimation.setAnimationListener(animationListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }
            // AnimationSet(true) makes the children share the set's interpolator, and setDuration
            // is applied to both the slide and the fade.
            if (animated) {
                // Null when hiding a panel that is off screen; nothing is started then.
                if (translateAnimation != null) {
                    animationSet.addAnimation(translateAnimation);
                    animationSet.setDuration(duration);
                    animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                    this.startAnimation(animationSet);
                }
            }
        }
    }
}
