/*
 * Robolectric tests of the grid and its image loading: the launcher opens the grid, a thumbnail
 * fills with its decoded photo and a tap opens the viewer at that index, large images are sampled
 * down, and a callback for a path no longer in a view's tag leaves the view untouched.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void gridShowsDecodedPhotosAndATapOpensTheViewerOnThatPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks that the manifest's launcher entry points at the grid activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Gallery143787.class.getName(), launch.getComponent().getClassName());
        Gallery143787 activity = Robolectric.buildActivity(Gallery143787.class, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        ImageView blue = grid.getChildAt(1).findViewById(R.id.thumbnail);
        // Decoding runs on the loader's thread, so the test polls until a BitmapDrawable is set.
        Ui.waitUntil("thumbnail", () -> blue.getDrawable() instanceof BitmapDrawable);
        // The pixel at (5, 5) must be close to RGB 40, 80, 200, not equal, since the photo is a
        // JPEG.
        Ui.assertColorNear(Color.rgb(0x28, 0x50, 0xC8), ((BitmapDrawable) blue.getDrawable()).getBitmap().getPixel(5, 5));
        // A null tag shows the view waits for nothing more.
        assertNull(blue.getTag());

        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery143787_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position, 2, travels in the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void largePhotosAreSampledDownToTheCap() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        Bitmap sampled = BitmapSampler.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray()));

        // 3000 by 2000 comes out as 750 by 500, a quarter on each side.
        assertEquals(750, sampled.getWidth());
        assertEquals(500, sampled.getHeight());
    }

    @Test
    public void aLateCallbackLeavesARecycledThumbnailAlone() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable red = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The tag names the path this view now waits for: the blue photo.
        view.setTag("Gallery143787/gallery_777783_706873_143787/blue.jpg");

        new ViewBitmapCallback(view, "Gallery143787/gallery_777783_706873_143787/red.jpg").onBitmapLoaded(red);
        // A callback for red must not touch a view waiting for blue.
        assertNull(view.getDrawable());

        // This path differs from the tag only in case and is still accepted, so the match ignores
        // case.
        new ViewBitmapCallback(view, "GALLERY143787/gallery_777783_706873_143787/BLUE.jpg").onBitmapLoaded(red);
        assertSame(red, view.getDrawable());
    }
}
