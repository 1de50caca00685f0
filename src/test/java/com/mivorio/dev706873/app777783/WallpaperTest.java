/*
 * Exercises setting a photo as wallpaper from the grid's long-press menu and the viewer's menus.
 * The flow checks the storage permission, shows a rationale dialog after a refusal and requests
 * with code 2, then copies the photo's asset byte for byte under the public Pictures directory,
 * inserts it into MediaStore and starts an ACTION_ATTACH_DATA chooser. With no app for that it
 * opens an ACTION_SET_WALLPAPER picker, and with no picker either it sets the wallpaper through
 * WallpaperManager and toasts once on the change broadcast.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String PHOTOS = "Gallery143787/gallery_777783_706873_143787/";
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * The extra idle runs whatever the activity posted during setup, so the grid's rows exist
     * before a test reads them.
     */
    private Gallery143787 openGrid() {
        Gallery143787 activity = Robolectric.buildActivity(Gallery143787.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getChildAt indexes attached rows, which match adapter positions only while the grid is at
     * its top; the item goes straight to onContextItemSelected as a long press would deliver it,
     * and is null if the menu has no wallpaper entry.
     */
    private static void chooseWallpaper(Gallery143787 grid, int position) {
        View thumbnail = ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
        grid.onContextItemSelected(Ui.contextItem(thumbnail, R.string.photo_context_menu_wallpaper));
    }

    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mobile Legend Wallpaper/" + name);
    }

    /**
     * The packaged photo's bytes, compared with the exported copy to show the copy is not
     * re-encoded.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = application.getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The chooser offers the MediaStore row that was inserted for the exported file.
     */
    private void assertSetAsChooser(Intent chooser, String exportedName) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The data must be a row under the external images content URI, that is the URI followed
        // by a slash and a row id.
        assertTrue(setAs.getData().toString(), setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(application.getContentResolver()).getInsertStatements();
        // Only the most recent insert is checked, and its DATA column must hold the exported
        // file's absolute path, which ties the chooser's row to the file.
        assertEquals(exported(exportedName).getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void setAsWallpaperFromTheGridAndTheViewerCopiesEachPhotoAndOffersTheSetAsChooser() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery143787 grid = openGrid();

        chooseWallpaper(grid, 0);
        assertSetAsChooser(shadowOf(grid).getNextStartedActivity(), "wallpaper.jpg");
        chooseWallpaper(grid, 1);
        // Each export takes a new name rather than overwriting: wallpaper.jpg, wallpaper1.jpg,
        // then wallpaper2.jpg from the viewer, which writes to the same folder; positions 0, 1 and
        // 2 hold red.jpg, blue.jpg and green.jpg.
        assertSetAsChooser(shadowOf(grid).getNextStartedActivity(), "wallpaper1.jpg");
        assertArrayEquals(asset("red.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        assertArrayEquals(asset("blue.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));

        Gallery143787_Content viewer = ViewerTest.openViewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAsChooser(shadowOf(viewer).getNextStartedActivity(), "wallpaper2.jpg");
        assertArrayEquals(asset("green.jpg"), Files.readAllBytes(exported("wallpaper2.jpg").toPath()));
    }

    @Test
    public void afterARefusalTheRationaleShowsAndOkAsksForThePermission() {
        Gallery143787 grid = openGrid();
        // A rationale flag of true while the permission is not granted is how the platform signals
        // an earlier refusal.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        chooseWallpaper(grid, 0);
        // No request yet: the rationale dialog comes first, and only its OK button leads to the
        // request.
        assertNull(shadowOf(grid).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Request code 2 is the one onRequestPermissionsResult is fed in the next test.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(grid).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void thePermissionResultResumesTheFlowOnlyWhenGranted() {
        // No grant and no rationale flag, so the menu item requests the permission directly.
        Gallery143787_Content viewer = ViewerTest.openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity(); // the system's permission request

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        viewer.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        viewer.onRequestPermissionsResult(2, permissions, new int[0]);
        // After the drain, assertNull sees only what the two results started: a denial and an
        // empty result, as from a cancelled request, start nothing and write no file.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(!exported("wallpaper.jpg").exists());

        // The shadow's permission state is made to agree with the granted result about to be
        // delivered.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(viewer).getNextStartedActivity(), "wallpaper.jpg");
    }

    @Test
    public void withNoSetAsAppTheSystemPickerIsOpened() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, and nothing is registered for ACTION_ATTACH_DATA here.
        shadowOf(application).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.picker";
        picker.activityInfo.name = "Picker";
        // Only ACTION_SET_WALLPAPER gets a resolver, so the flow must fall back to that picker.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery143787 grid = openGrid();

        chooseWallpaper(grid, 0);

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSetAsAppAndNoPickerThePhotoIsSetDirectlyAndOnlyThatChangeIsReported() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(application).checkActivities(true);
        // No resolver for either intent here, which leaves the direct WallpaperManager route.
        Gallery143787_Content viewer = ViewerTest.openViewer(0).get();

        viewer.onContextItemSelected(Ui.contextItem(ViewerTest.currentPage(viewer).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper));
        // The shadow records the bitmap given for the system wallpaper, so a non-null value shows
        // the direct set happened.
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The change broadcast is sent by hand and delivered by the idle; the first one shows the
        // success toast.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(application.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast adds no toast, so the receiver reports one change and then stops
        // reacting.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
