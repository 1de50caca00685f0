/*
 * Static handlers for the shared options menu, each acting on the activity passed in and returning
 * true once it has acted.
 */
package com.mivorio.dev706873.app777783;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Actions of the common options menu. Each returns whether it handled the item.
 */
final class MenuActions {

    /**
     * Brings the app's top screen, the first entry of activity_000_classes, to the front and
     * finishes the current screen.
     */
    static boolean navigateHome(AppCompatActivity activity) {
        String[] activityNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        // Entries are class names relative to the package: an entry "Main" becomes the package
        // name plus ".Main"; the array must not be empty.
        intent.setClassName(activity, activity.getPackageName() + "." + activityNames[0]);
        // With CLEAR_TOP, a top screen already in the task is brought forward and the screens
        // above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and its version name.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info no dialog shows, and false reports the item unhandled.
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, versionName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
