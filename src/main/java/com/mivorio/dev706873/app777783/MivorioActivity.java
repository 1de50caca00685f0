/*
 * Shared base of the app's screens. onCreate sets the manifest theme before the framework's
 * onCreate, then lets the subclass set its content view and title through the abstract hooks. The
 * options menu is inflated and tinted here for every screen, and item clicks go to
 * NavigationHelper before the framework.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, content view, title, action bar and the common options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers whether ads of the given network may show; the ad network decides.
     */
    static class FeatureGate {
        /**
         * Builds a new AdHelper on every call and keeps no result.
         */
        boolean isEnabled(Context context, String network) {
            return new AdHelper().check(context, network);
        }
    }

    protected abstract boolean isAdEnabled();

    public abstract String[] getSubActivityClasses();

    protected abstract String getTrackingName();

    protected abstract String getActivityTitle();

    protected abstract boolean checkAdGate();

    protected abstract void applyContentView();

    /**
     * The theme the manifest gives this activity, or the application's theme when it gives none.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when this component is not found in the package.
            return getApplicationInfo().theme;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, or the window and its views are made with
        // the default theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        applyContentView();
        setTitle(getActivityTitle());
    }

    /**
     * Action bar of a top-level screen: its title, no Up arrow.
     */
    protected void setupNavigation() {
        setupActionBar(false);
    }

    /**
     * Action bar of a detail screen: its title and the Up arrow.
     */
    protected void setupContent() {
        setupActionBar(true);
    }

    private void setupActionBar(boolean showUp) {
        // Null when the theme gives no action bar; the bar is then left alone.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_options_menu, menu);
        // Icons take the action bar's text colour, so they show on the bar.
        ActionBar actionBar = getSupportActionBar();
        // The bar's themed context is read because the bar may carry a theme of its own; with no
        // bar the activity's theme applies.
        Context barContext = (actionBar != null) ? actionBar.getThemedContext() : this;
        TypedArray attributes = barContext.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // White when the attribute is missing; MenuTest expects white icons in the viewer.
        int color = attributes.getColor(0, Color.WHITE);
        // Recycled at once, as TypedArray requires.
        attributes.recycle();
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The framework's handling runs only when NavigationHelper reports the item unhandled.
        return NavigationHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
