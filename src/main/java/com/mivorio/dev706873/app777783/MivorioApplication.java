/*
 * Records itself in a static field in onCreate; getInstance returns null before that, so
 * FeatureChecks and SetAsHelper must not run earlier.
 */
package com.mivorio.dev706873.app777783;

import android.app.Application;

/**
 * The app's Application, named in the manifest. Code without a context of its own reaches the
 * app through getInstance().
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
