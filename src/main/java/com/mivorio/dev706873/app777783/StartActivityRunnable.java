/*
 * Runnable that starts the given intent from the given context when run, so a launch can be
 * deferred, for example by posting it to a Handler.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
