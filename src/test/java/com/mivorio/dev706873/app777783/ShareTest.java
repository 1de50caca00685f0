/*
 * Tests sharing from three places and the FileAssetProvider that serves the photos. The grid's
 * context menu, the viewer's menu item and the viewer's photo context menu must each start a
 * chooser around ACTION_SEND with the photo's provider URI. The provider must answer queries, type
 * lookups and reads with the asset's name, size, type and bytes. A path with no asset must fail to
 * open with the unable_to_open_file message and report no size.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Provider authority followed by the asset folder; a photo's file name is appended.
     */
    private static final String PHOTOS = "content://com.mivorio.dev706873.app777783.provider.FileAssetProvider/Gallery143787/gallery_777783_706873_143787/";
    private final Application application = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = application.getContentResolver();

    /**
     * The shared intent sits inside the chooser as EXTRA_INTENT.
     */
    private static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PHOTOS + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private byte[] asset(String photo) throws Exception {
        try (InputStream in = application.getAssets().open("Gallery143787/gallery_777783_706873_143787/" + photo)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sharedPhotosReachTheReceivingAppThroughTheProvider() throws Exception {
        Gallery143787 grid = Robolectric.buildActivity(Gallery143787.class).setup().get();
        // Runs posted work so the grid has its children before one is used.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the blue photo, as in GalleryTest.
        grid.onContextItemSelected(Ui.contextItem(((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1), R.string.photo_context_menu_share));
        assertSharesPhoto(shadowOf(grid).getNextStartedActivity(), "blue.jpg");

        // Page 3 is the black photo; the viewer's share item and the photo's context menu must
        // both share it.
        Gallery143787_Content viewer = ViewerTest.openViewer(3).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "black.jpg");
        viewer.onContextItemSelected(Ui.contextItem(ViewerTest.currentPage(viewer).findViewById(R.id.photo), R.string.photo_context_menu_share));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "black.jpg");

        for (String photo : new String[]{"blue.jpg", "black.jpg"}) {
            Uri uri = Uri.parse(PHOTOS + photo);
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                cursor.moveToFirst();
                assertEquals(photo, cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                // SIZE must equal the asset's byte length.
                assertEquals(asset(photo).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
                assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            }
            assertEquals("image/jpeg", resolver.getType(uri));
            try (InputStream in = resolver.openInputStream(uri)) {
                // The provider streams the asset's bytes unchanged.
                assertArrayEquals(asset(photo), in.readAllBytes());
            }
        }
    }

    @Test
    public void aPathThatIsNoAssetIsNotFoundAndHasNoSize() throws Exception {
        Uri missing = Uri.parse(PHOTOS + "missing.jpg");
        // The expected message is the string resource formatted with the URI itself.
        String message = application.getString(R.string.unable_to_open_file, missing);
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
        try {
            // The typed descriptor route fails the same way as a plain open.
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // With no asset the row leaves out the SIZE column rather than reporting one.
            assertFalse(Arrays.asList(cursor.getColumnNames()).contains(OpenableColumns.SIZE));
            cursor.moveToFirst();
            // Name and type are still given, from the URI alone.
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
    }
}
