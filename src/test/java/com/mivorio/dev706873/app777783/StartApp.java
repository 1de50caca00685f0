/*
 * Resolves the launch intent from the package manager and turns its component name into an
 * Activity class. It brings that activity to the resumed state, then pumps the main looper through
 * Ui.waitUntil until the visible thumbnails hold decoded bitmaps. Only after that wait does it
 * print the grid's state and draw the decor view into a PNG, so the screenshot shows photos rather
 * than placeholders.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: launches the manifest's MAIN/LAUNCHER activity under Robolectric, prints what
 * the screen shows and writes a screenshot to target/screenshot.png.
 * Not a test (surefire's default includes skip it): run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, and the next line would then
        // fail with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the layout exists and
        // the grid has attached its first rows.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        // True only when at least one row is attached and every attached row's thumbnail holds a
        // BitmapDrawable; with three rows and one still on a placeholder it keeps polling until
        // Ui.waitUntil gives up after 20 seconds.
        Ui.waitUntil("thumbnails", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return grid.getChildCount() > 0;
        });

        System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\"");
        // The adapter count can exceed the shown count, because only rows that fit the 360x640dp
        // screen from @Config are attached.
        System.out.println("Grid items: " + grid.getAdapter().getItemCount() + ", shown: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable drawable = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            String state = (drawable instanceof BitmapDrawable)
                    ? "decoded " + ((BitmapDrawable) drawable).getBitmap().getWidth() + "x" + ((BitmapDrawable) drawable).getBitmap().getHeight()
                    : "not loaded";
            System.out.println("  thumbnail " + i + ": " + state);
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, so a full-screen window at xhdpi (2 pixels per dp)
        // gives 720x1280 pixels; a zero width or height would make createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // Relative to the working directory, so under Maven it lands in the module's target
        // folder; FileOutputStream does not create that folder if it is missing.
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
