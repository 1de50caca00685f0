/*
 * Opens the viewer activity at a page chosen through the index_position extra and reaches each
 * page's view through the activity's pagerAdapter.fragmentRefs; openViewer and currentPage are
 * also used by WallpaperTest. The tests cover the photo first shown, the caption toggle across
 * live pages and a recreation, the private path lookup's bounds and the theme in use.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    static ActivityController<Gallery143787_Content> openViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery143787_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery143787_Content.class, intent).setup();
    }

    static View currentPage(Gallery143787_Content activity) {
        // Looks up the entry for the pager's current position and dereferences it; if no entry is
        // there, this ends in a NullPointerException.
        return activity.pagerAdapter.fragmentRefs.get(activity.pager.getCurrentItem()).get().getView();
    }

    @Test
    public void showsTheChosenPhotoWithTitleAndCaptionAndTogglesCaptionsAcrossRecreation() {
        ActivityController<Gallery143787_Content> controller = openViewer(2);
        Gallery143787_Content activity = controller.get();
        assertEquals(2, activity.pager.getCurrentItem());

        View page = currentPage(activity);
        PhotoView photo = page.findViewById(R.id.photo);
        Ui.waitUntil("photo", () -> photo.getDrawable() instanceof BitmapDrawable);
        // The wait is needed because the photo decodes off the main thread; the asset at position
        // 2 decodes 320 pixels wide.
        assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        View panel = page.findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.captions);
        // idleFor advances the paused looper's clock by two seconds, running tasks posted with
        // delays up to then, which idle() alone would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, panel.getVisibility());
        // Page 1, kept alive beside the current page, hides its panel too, so the toggle reaches
        // every created page and not just the visible one.
        assertEquals(View.GONE, activity.pagerAdapter.fragmentRefs.get(1).get().getView()
                .findViewById(R.id.caption_panel).getVisibility());

        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden state survives recreate(), which destroys and rebuilds the activity.
        assertEquals(View.GONE, currentPage(activity).findViewById(R.id.caption_panel).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.captions);
        // Checked with no looper run, so showing the panel takes effect at once, unlike hiding.
        assertEquals(View.VISIBLE, currentPage(activity).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void photoPathIsEmptyOutsideThePageRange() throws Exception {
        Gallery143787_Content activity = openViewer(0).get();
        Method getPhotoPath = Gallery143787_Content.class.getDeclaredMethod("getPhotoPath", int.class);
        getPhotoPath.setAccessible(true);

        // Valid positions run 0 to 3: -1 and 4 give an empty string, while 3 gives the asset path
        // of black.jpg.
        assertEquals("", getPhotoPath.invoke(activity, -1));
        assertEquals("", getPhotoPath.invoke(activity, 4));
        assertEquals("Gallery143787/gallery_777783_706873_143787/black.jpg", getPhotoPath.invoke(activity, 3));
    }

    @Test
    public void viewerSwapsTheManifestsUnpinnedThemeForThePinnedOne() {
        Gallery143787_Content activity = openViewer(0).get();

        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
