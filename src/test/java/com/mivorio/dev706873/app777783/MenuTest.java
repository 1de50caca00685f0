/*
 * One Robolectric test of the shared menu on both the grid and the viewer: About shows a dialog
 * with the app name and version, the viewer's share icon is drawn tinted, and Up starts the grid
 * with CLEAR_TOP and finishes the viewer.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    @Test
    public void aboutShowsNameAndVersionUpReturnsToTheGridAndIconsAreTinted() {
        MivorioActivity grid = Robolectric.buildActivity(Gallery143787.class).setup().get();
        Gallery143787_Content viewer = ViewerTest.openViewer(1).get();
        for (MivorioActivity screen : new MivorioActivity[]{grid, viewer}) {
            shadowOf(screen).clickMenuItem(R.id.about);
            // Runs posted main-thread work so the dialog is shown before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog about = ShadowDialog.getLatestDialog();
            assertTrue(about.isShowing());
            // The title is found by the appcompat alert id, since the dialog comes from the
            // support AlertDialog.
            assertEquals("Wallpaper Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
            about.dismiss();
        }

        Toolbar actionBar = viewer.findViewById(android.support.v7.appcompat.R.id.action_bar);
        Drawable shareIcon = actionBar.getMenu().findItem(R.id.share).getIcon();
        Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        shareIcon.setBounds(0, 0, 24, 24);
        // Drawing the icon into a 24 by 24 bitmap shows its tint: the centre pixel must be white.
        shareIcon.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(12, 12));

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery143787.class.getName(), up.getComponent().getClassName());
        // The flag and the finishing viewer match what MenuActions.navigateHome does.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }
}
