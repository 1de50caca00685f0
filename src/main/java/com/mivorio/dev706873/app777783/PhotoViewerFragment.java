/*
 * Builds one pager page and loads two things for it independently. The photo comes from
 * ImageLoader, with a placeholder until the drawable arrives; the palette comes through Glide,
 * whose request decodes the asset into a Palette and stores that palette, not the image, in its
 * disk cache. When the palette arrives, onPaletteGenerated colours the panel and both texts.
 * Caption visibility lives in the arguments so it survives re-creation.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

/**
 * One page of the viewer: the photo, and a sliding panel with its title and caption coloured
 * from the photo's palette.
 */
public class PhotoViewerFragment extends Fragment implements PaletteCallback {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private SlidingPanel panel;
    private TextView titleView;
    private TextView captionView;

    /**
     * Only the strings and the flag go into the arguments; the loader is set directly on the new
     * object.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (imageLoader == null) {
            // A page that the pager recreated from saved state has no image loader yet.
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        Bundle args = getArguments();
        String assetPath = args.getString(ASSET_PATH);
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View page = inflater.inflate(R.layout.photo_page, container, false);

        PhotoView photoView = page.findViewById(R.id.photo);
        photoView.setImageDrawable(PlaceholderDrawableCache.getPlaceholder());
        // As in the grid, the tag records the path this view is waiting for.
        photoView.setTag(assetPath);
        // On a miss null comes back and setting the photo is left to the callback.
        BitmapDrawable bitmap = imageLoader.loadBitmap(assetPath, new PhotoViewBitmapCallback(photoView, assetPath));
        if (bitmap != null) {
            photoView.setImageDrawable(bitmap);
            // On a hit no decode is queued and no callback will come, so the tag is cleared here
            // to show nothing is pending.
            photoView.setTag(null);
        }
        // A long press reaches the activity's context menu.
        registerForContextMenu(photoView);

        panel = page.findViewById(R.id.caption_panel);
        titleView = page.findViewById(R.id.title);
        captionView = page.findViewById(R.id.caption);
        titleView.setText(args.getString(TITLE));
        captionView.setText(args.getString(CAPTION));
        // No animation when a page is first built.
        panel.setExpanded(args.getBoolean(CAPTIONS_VISIBLE), false);

        Context context = getActivity();
        // The decoder turns the asset's stream into a Palette, using StreamBitmapDecoder for image
        // data.
        PaletteStreamDecoder paletteDecoder = new PaletteStreamDecoder(new PaletteDeserializer(), new StreamBitmapDecoder(context));
        // with(this) ties the request to this fragment's lifecycle; the asset is read through an
        // android_asset file URI as a stream, and cacheDecoder and encoder read and write Palette
        // objects in the disk cache, so a later load skips the image.
        Glide.with(this)
                .using(new StreamUriLoader(context), InputStream.class)
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .as(Palette.class)
                .decoder(paletteDecoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(paletteDecoder))
                .encoder(new PaletteEncoder(new PaletteSerializer()))
                .into(new PaletteTarget(this));
        return page;
    }

    /**
     * The arguments keep the state too, for a page whose view is not made yet or is made again.
     */
    public void updateCaptions(boolean visible, boolean animate) {
        // Stored even when the view exists, so a later onCreateView shows the newest value.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Null before the first onCreateView of this page.
        if (panel != null) {
            panel.setExpanded(visible, animate);
        }
    }

    @Override
    public void onPaletteGenerated(Palette palette) {
        // A palette with no swatches has no dominant one; the panel then keeps its layout colours.
        Palette.Swatch swatch = palette.getDominantSwatch();
        if (swatch != null) {
            panel.setBackgroundColor(swatch.getRgb());
            titleView.setTextColor(swatch.getTitleTextColor());
            captionView.setTextColor(swatch.getBodyTextColor());
        }
    }
}
