/*
 * Tests the palette path from both ends. One test opens the viewer, waits for caption panels to
 * take each photo's dominant colour, then rewrites a disk cache entry to prove a second load reads
 * the cached palette rather than decoding the image. Two more drive PaletteEncoder and
 * PaletteStreamDecoder directly: an encoded palette starts with a zero byte and reads back with
 * equal swatches and the same Target objects, while unmarked streams go to the image decoder and
 * broken ones fail with set messages.
 */
package com.mivorio.dev706873.app777783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    private static final int RED = 0xFFB22222;
    private static final int BLUE = 0xFF2850C8;
    private static final int GREEN = 0xFF228B22;
    /**
     * The panel's layout colour before any palette arrives; panelColour waits until it changes.
     */
    private static final int PANEL_LAYOUT_BACKGROUND = 0xCC000000;
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Glide and its disk cache are process-wide singletons: each test starts them again on this
     * test's application and its cache folder.
     */
    @Before
    public void startGlideAgain() throws Exception {
        // tearDown is private and static, so it is reached by reflection and invoked with a null
        // target.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        // Clearing the static disk cache wrapper makes the next Glide build a fresh one instead of
        // reusing a cache tied to an earlier application.
        diskCache.set(null, null);
    }

    private static int panelColour(Gallery143787_Content viewer, int position) {
        // The fragment at that position must still have its view, or this throws.
        View panel = viewer.pagerAdapter.fragmentRefs.get(position).get().getView().findViewById(R.id.caption_panel);
        // Polls until a palette has replaced the layout background.
        Ui.waitUntil("palette", () -> ((ColorDrawable) panel.getBackground()).getColor() != PANEL_LAYOUT_BACKGROUND);
        return ((ColorDrawable) panel.getBackground()).getColor();
    }

    private static byte[] encode(Palette palette) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PaletteEncoder(new PaletteSerializer()).encode(new SimpleResource<>(palette), out);
        return out.toByteArray();
    }

    private static Palette decode(InputStream in, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) throws IOException {
        // The stream decoder returns a resource; get() unwraps the Palette.
        return (Palette) new PaletteStreamDecoder(new PaletteDeserializer(), bitmapDecoder).decode(in, 0, 0).get();
    }

    @Test
    public void captionPanelsTakeTheirPhotosColourAndTheDiskCacheServesItAgain() throws Exception {
        ActivityController<Gallery143787_Content> first = ViewerTest.openViewer(0);
        Ui.assertColorNear(RED, panelColour(first.get(), 0));
        // Page 1 is built too, as the pager's neighbour of page 0, so its panel can be checked in
        // the same viewer.
        Ui.assertColorNear(BLUE, panelColour(first.get(), 1));
        // The first viewer is destroyed before the next one opens.
        first.pause().stop().destroy();
        // Black is what Palette's default filter drops: its swatch comes from the retry.
        Ui.assertColorNear(0xFF000000, panelColour(ViewerTest.openViewer(3).get(), 3));

        // The cache entry for the red photo is made green: only a read from the disk cache shows it.
        File redEntry = null;
        // Glide's default disk cache folder; each file is one cached entry.
        for (File entry : new File(application.getCacheDir(), "image_manager_disk_cache").listFiles()) {
            byte[] data = Files.readAllBytes(entry.toPath());
            // Only entries starting with the zero marker are decoded as palettes; others are
            // skipped by the short-circuit.
            if (data.length > 0 && data[0] == 0
                    && decode(new ByteArrayInputStream(data), null).getDominantSwatch().getRgb() == 0xFFB02020) {
                // The match is the entry whose dominant colour is 0xFFB02020, the red photo's:
                // close to RED but not equal to it.
                redEntry = entry;
            }
        }
        // The red entry now holds a one-swatch green palette with population 100; if nothing
        // matched, redEntry is null and the test fails here.
        Files.write(redEntry.toPath(), encode(new Palette.Builder(Arrays.asList(new Palette.Swatch(GREEN, 100))).generate()));
        // Empties the memory cache, so the next load must go to disk.
        Glide.get(application).clearMemory();

        // Green proves the palette came from the disk cache entry, not from decoding the red
        // photo.
        Ui.assertColorNear(GREEN, panelColour(ViewerTest.openViewer(0).get(), 0));
    }

    @Test
    public void anEncodedPaletteIsMarkedAndReadsBackWithTheSameSwatchesAndSharedTargets() throws Exception {
        // Built from swatches, so only the two added targets are present, as the later size check
        // of two shows.
        Palette palette = new Palette.Builder(Arrays.asList(new Palette.Swatch(RED, 300), new Palette.Swatch(BLUE, 500)))
                .addTarget(Target.VIBRANT).addTarget(PaletteTargets.THIRD).generate();

        byte[] encoded = encode(palette);
        // The marker byte the decoder looks for.
        assertEquals(0, encoded[0]);
        Palette read = decode(new ByteArrayInputStream(encoded), null);

        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(2, read.getTargets().size());
        // assertSame: the decoder returns the very Target constants, not copies, so lookups by
        // PaletteTargets.THIRD keep working.
        assertSame(Target.VIBRANT, read.getTargets().get(0));
        assertSame(PaletteTargets.THIRD, read.getTargets().get(1));
        assertEquals(palette.getVibrantSwatch(), read.getVibrantSwatch());
        assertEquals(palette.getSwatchForTarget(PaletteTargets.THIRD), read.getSwatchForTarget(PaletteTargets.THIRD));
    }

    @Test
    public void streamsThatAreNotPaletteDataTakeTheImageBranchOrFail() throws Exception {
        List<String> decoded = new ArrayList<>();
        // Used as the image decoder: records each call and returns a 16 by 16 bitmap filled blue.
        ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) {
                decoded.add("bitmap");
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(BLUE);
                // The adapter pool keeps nothing, so no bitmap is reused.
                return BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
            }

            @Override
            public String getId() {
                return "bitmaps";
            }
        };
        // An empty stream is no palette data: it goes to the image decoder.
        Ui.assertColorNear(BLUE, decode(new ByteArrayInputStream(new byte[0]), bitmaps).getDominantSwatch().getRgb());
        // Exactly one image decode happened.
        assertEquals(Arrays.asList("bitmap"), decoded);

        // A stream that loses its marker on reset is refused.
        InputStream noRewind = new ByteArrayInputStream(new byte[]{0, 7}) {
            @Override
            public synchronized void reset() {
            }
        };
        assertFails("Cannot read palette magic.", noRewind);

        // Marked data that is no palette is refused too.
        ByteArrayOutputStream notAPalette = new ByteArrayOutputStream();
        notAPalette.write(0);
        // After the marker, a serialized String: readable as an object, but not a palette.
        new ObjectOutputStream(notAPalette).writeObject("not a palette");
        assertFails("Cannot read palette", new ByteArrayInputStream(notAPalette.toByteArray()));
    }

    private static void assertFails(String message, InputStream in) {
        try {
            decode(in, null);
            // fail throws AssertionError, which the IOException catch lets through, so a decode
            // that succeeds fails the test.
            fail();
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
