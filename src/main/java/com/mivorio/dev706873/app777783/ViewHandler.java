/*
 * Stateless abstract base with four hooks: a mode code, an enabled flag, handling of one view, and
 * public handling of a group at an index.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the handlers that act on an activity's views.
 */
public abstract class ViewHandler {

    protected abstract int getMode();

    protected abstract boolean isEnabled();

    protected abstract boolean handleView(Activity activity, View view);

    public abstract boolean handleGroup(Activity activity, ViewGroup group, int index);
}
