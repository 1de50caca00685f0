/*
 * Animation listener that sets a view to GONE when an animation ends. It holds the view only
 * weakly, so the listener does not keep a discarded view alive.
 */
package com.mivorio.dev706873.app777783;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public ViewHideListener(View view) {
        this.viewRef = new WeakReference<> (view);
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        // The view may have been collected before the animation ends; nothing happens then.
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }
}
