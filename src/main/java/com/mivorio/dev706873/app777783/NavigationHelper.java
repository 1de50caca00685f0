/*
 * Activity helpers: one finds the current activity's position in a string-array resource of class
 * names, the other routes options-menu clicks to MenuActions.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static int getActivityIndex(Context context) {
        String[] activityNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String currentActivity = context.getClass().getName();
        String prefix = context.getPackageName() + ".";

        int length = activityNames.length;
        for (int i = 0; i < length; i++) {
            // Each entry is compared after adding the package name and a dot in front. The method
            // returns -1 when the context's class is not listed.
            if (currentActivity.equals(prefix + activityNames[i]))
                return i;
        }

        return -1;
    }

    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean handled = false;
        // Any item id other than home or about leaves handled false, so the caller can pass the
        // item on.
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = MenuActions.navigateHome(activity);
                break;

            case R.id.about:
                handled = MenuActions.showAbout(activity);
                break;
        }
        return handled;
    }
}
