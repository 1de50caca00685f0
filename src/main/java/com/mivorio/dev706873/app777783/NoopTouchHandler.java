/*
 * ViewHandler that does nothing. It returns mode 0 and reports itself disabled. It returns false
 * for every view and every group, so no touch is ever marked handled.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopTouchHandler extends ViewHandler {
    @Override
    protected final int getMode() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean handleView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean handleGroup(Activity activity, ViewGroup group, int index) {
        return false;
    }
}
