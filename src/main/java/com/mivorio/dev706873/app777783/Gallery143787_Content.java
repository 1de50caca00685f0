/*
 * Shows a swipeable gallery of bundled asset images, one PhotoViewerFragment per page, with
 * captions that can be toggled, sharing, and a set-as-wallpaper action from the context and
 * options menus. The photo list is the Gallery143787_photo_files string array; getPhotoPath and
 * the pager adapter both index it by pager position and prefix the same asset folder. Setting a
 * wallpaper always goes through checkPermissionThenSet, which calls setAsWallpaper at once when
 * write access is already granted, or later from onRequestPermissionsResult. captionsVisible is
 * shared by every page, is kept across recreation under CAPTION_STATE, and reaches fragments
 * through updateFragment and the adapter's weak references. A receiver registered in onCreate and
 * removed in onDestroy shows a success toast only while wallpaperPending is set.
 */
package com.mivorio.dev706873.app777783;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery143787_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	int lastPosition = -1;

    /**
     * Set to 2 by checkPermissionThenSet and used as the request code when the user confirms the
     * rationale dialog; onRequestPermissionsResult acts on code 2.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean restoreIndexEnabled = true;
    /**
     * Wallpaper actions are offered only when FeatureChecks.isWallpaperDisabled() is false. This flag
     * gates the context menu item, the options menu entry and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !FeatureChecks.isWallpaperDisabled();
    /**
     * Gates the share context item, the share options entry and createShareIntent.
     */
    private boolean shareEnabled = true;
    /**
     * Starting caption state when there is no saved state; when false, the captions entry is
     * removed from the options menu.
     */
    private boolean captionsEnabledByDefault = true;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED between onCreate and onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call so the resulting broadcast shows
     * the success toast; cleared on failure or by the receiver, so other wallpaper changes stay
     * silent.
     */
    private boolean wallpaperPending = false;

    /**
     * Caption state shared by all pages; flipped by the captions menu item and handed to each new
     * fragment.
     */
    private boolean captionsVisible = captionsEnabledByDefault;
	/**
	 * Obtained in onCreate and passed to every fragment the adapter creates, so it must be set
	 * before the pager gets its adapter.
	 */
	private ImageLoader imageLoader = null;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

    /**
     * Static, so every instance of this screen uses the same helper for checkAdGate.
     */
    private static AdHelper adHelper = new AdHelper();


    private static final String CAPTION_STATE = "CaptionState";



    private Uri saveImageToPictures(int position, boolean isWallpaper){


	    String assetPath = getPhotoPath(position);

        if ( assetPath != "" ) {

            Uri src = Uri.parse(assetPath);
            if ( src != null ) {

                String fileName = src.getLastPathSegment();
                // The extension keeps its leading dot, taken from the last '.' in the final path
                // segment.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String title = fileName;

                // Wallpaper copies share the title "wallpaper", so repeated saves become numbered
                // files rather than overwriting one another.
                if (isWallpaper) {
                    title = "wallpaper";
                    if (fileName == null || "".equals(fileName)) {
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        title = "image";
                        extension = ".jpg";
                    }
                }

                File dir = null;

                // From API 8 the public Pictures directory is asked for by constant; older
                // releases build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mobile Legend Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mobile Legend Wallpaper");
                }
                // Creates the folder and any missing parents on the first save.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String fileUri = null;
                String dirPath = dir.getAbsolutePath();
                Uri image = null;
                File destFile = null;

                if (dirPath != null) {
                    fileUri = buildUniqueFileUri(dirPath, title, extension);
                    if (fileUri != null) {
                        image = Uri.parse(fileUri);
                        if (image != null) {
                            destFile = new File(image.getPath());
                        }
                    }
                }

                if (destFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), destFile);
                        // The scan broadcast gets the copy indexed in MediaStore, which the lookup
                        // in setAsWallpaper relies on.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, image));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is dropped, so setAsWallpaper finds no file to offer.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return image;
            }
        }

        return null;
    }

    private static String buildUniqueFileUri(String dirPath, String fileTitle, String fileExt) {
        String fileName = fileTitle + fileExt;
        File dest = new File(dirPath, fileName);
        int attempts = 0;
        while (dest.exists()) {
            fileName = fileTitle + (++attempts) + fileExt;
            dest = new File(dirPath, fileName);
        }
        fileName = "file://" + dirPath + File.separator + fileName;
        return fileName;
    }



    /**
     * Positions outside 0..count-1 are ignored, so callers can pass position + 1 on the last page.
     * The fragment is fetched through the adapter's instantiateItem, which also records it in
     * fragmentRefs.
     */
    private void updateFragment(int position, boolean enabled, boolean enableAnimation) {
		PhotoViewerFragment fragment;
		if (position >= 0 && position < pagerAdapter.getCount()) {
			fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.updateCaptions(enabled, enableAnimation);
			}
		}
	}

    /**
     * Reacts only while wallpaperPending is set, so it reports just the wallpaper changes this
     * screen started, and only once each.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	};

	/**
	 * Copies the asset in 8 KB chunks through buffered streams; closing the output in finally
	 * flushes what is still buffered. I/O errors are logged and rethrown, so saveImageToPictures
	 * can delete the partial file and show the failure toast.
	 */
	static private void copyStream(AssetFileDescriptor src, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            is = new BufferedInputStream(src.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent whose stream is the asset's path under the app's
     * FileAssetProvider content authority, and wraps it in a chooser. It returns null when sharing
     * is off or the position has no asset. The MIME type is always image/jpeg, whatever the file's
     * extension.
     */
    private Intent createShareIntent(int position){

        Intent shareIntent = null;
        if ( shareEnabled ) {

            shareIntent = new Intent(Intent.ACTION_SEND);
            if (shareEnabled) {

                shareIntent.setType("image/jpeg");
                String assetPath = getPhotoPath(position);
                if ( assetPath != "" ) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev706873.app777783.provider.FileAssetProvider/" + assetPath));
                } else {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }

        if ( shareIntent != null ) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    /**
     * Returns the asset-relative path for the position, or "" when the position is out of range or
     * its array entry is empty; every caller checks for "" first. Example: entry "a.jpg" at index
     * 0 gives "Gallery143787/gallery_777783_706873_143787/a.jpg".
     */
    private String getPhotoPath(int position){
        final String basePath = "Gallery143787/gallery_777783_706873_143787/";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery143787_photo_files);

        String assetPath = "";
        if ( position >= 0 && position < photoFiles.length &&
                !"".equals(photoFiles[position])) {
            assetPath = basePath + photoFiles[position];
        }
        return assetPath;
    }

    /**
     * Takes one of two routes. Before Gingerbread, when SetAsHelper needs no chooser, it streams
     * the asset straight into WallpaperManager. Otherwise it saves a copy to Pictures, finds or
     * creates the copy's MediaStore row and opens a "set as" chooser on that content Uri. When no
     * app can take the chooser, it uses SetAsHelper's fallback if there is one, or else the direct
     * stream.
     */
    private void setAsWallpaper(int position) {

        if ( !wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                !SetAsHelper.isChooserRequired()) {
            // set the wallpaper directly from the asset
            String assetPath = getPhotoPath(position);
            if ( assetPath != "" ) {
                try (InputStream is = getResources().getAssets().open(assetPath)) {
                    // The flag is raised before setStream so that the broadcast setStream triggers
                    // already sees it.
                    wallpaperPending = true;
                    WallpaperManager.getInstance(this).setStream(is);
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {

            // save to pictures first, then offer a "set as" chooser for the saved image
            if (wallpaperEnabled) {
                String assetPath = getPhotoPath(position);
                if ( assetPath != "" ) {

                    // wallpaperEnabled is true on this path, so the copy is saved under the
                    // "wallpaper" title.
                    Uri imageUri = saveImageToPictures(position, wallpaperEnabled);
                    File imageFile = new File(imageUri.getPath());
                    String filePath = imageFile.getAbsolutePath();

                    // Looks up an existing MediaStore row by its DATA column, the file's absolute
                    // path.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);

                    Uri uri = null;

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(uri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        // Lets the app the user picks read and write the image through the content
                        // Uri.
                        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent openInIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        openInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(openInIntent);
                        } catch (ActivityNotFoundException ex) {
                            if (SetAsHelper.hasFallback()) {
                                SetAsHelper.showFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                                            wallpaperPending = true;
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ex2) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the wallpaper at once when external storage write access is granted. Otherwise it asks
     * for it, after an explanation dialog when the system says one should be shown, and the
     * wallpaper is then set in onRequestPermissionsResult.
     */
    private void checkPermissionThenSet() {

        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(pager.getCurrentItem());
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String msg = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK requests the permission; Cancel dismisses the dialog and nothing
                        // is set.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery143787_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler).create().show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2 /*PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE*/);
            }
        }
    }



	/**
	 * Reads the page count and page data from resource arrays on every call. getItem indexes the
	 * titles and captions arrays with the same position as the files array, so those two arrays
	 * must be at least as long.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references by position let the captions toggle reach live page fragments without
		 * keeping destroyed ones in memory.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Clears the reference but keeps the map entry; instantiateItem replaces it when the
			// page comes back.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery143787_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			PhotoViewerFragment frag = null;
			if (res != null) {
				String[] photos = res.getStringArray(R.array.Gallery143787_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery143787_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery143787_photo_captions);

				if (photos != null && photoTitles != null && photoCaptions != null) {
					// Each new fragment starts from the current captionsVisible, so pages built
					// after a toggle match the others.
					frag = PhotoViewerFragment.newInstance("Gallery143787/gallery_777783_706873_143787/" + photos[position],
							photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}

			return frag;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment)item;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				// The previous reference for this position is cleared first, so the map holds only
				// the latest fragment for each page.
				fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
			return item;
		}
	}



	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// Mid-swipe both the page at position and the next one are on screen, so both get the
		// caption state without animation.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
    protected final boolean isAdEnabled() {
		return true;
	}

	@Override
	public final void onPageSelected(int position) {
		pager.onPageChangeListener = null;
		updateFragment(position, captionsVisible, false);
	}

	@Override
    public final String[] getSubActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected final String getTrackingName() {return "Photo";}

    @Override
    protected final String getActivityTitle() {return getString(R.string.Gallery143787_activity_title);}

    @Override
    protected final boolean checkAdGate(){
        return adHelper.check(this, "none");
    }

    @Override
    protected final void applyContentView(){
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned versions; any other theme is returned
     * as is.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if ( themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage ) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if ( themeResId == R.style.DetailOverrides_UnpinnedNoImage ) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if ( savedInstanceState != null ) {
            // Defaults to captions shown when the key is missing.
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ( outState != null ) {
            outState.putBoolean(CAPTION_STATE, captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    //// activity-specific methods

    @Override public void onCreate(Bundle savedInstanceState) {
        // Caption state is restored before the adapter exists so the first fragments are built
        // with it, and the adapter is attached before setCurrentItem jumps to the requested page.
        super.onCreate(savedInstanceState);
        setupContent();

        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

		imageLoader = ImageLoader.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, intentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Leaves a 16 dp gap between neighbouring pages.
		int defaultMargin = DisplayUtils.dpToPx(this, 16);
		pager.setPageMargin(defaultMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
        if (restoreIndexEnabled) {
            Bundle bundle = getIntent().getExtras();
            int currentItem = -1;
            if ( bundle != null ) {
                currentItem = bundle.getInt("index_position", -1);
            }
            // With no extras, or -1, the pager stays on the first page.
            if (currentItem != -1) {
                pager.setCurrentItem(currentItem, false);
            }
        }

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout, AdSettings.AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group ids, 1 for wallpaper and 3 for share, are what onContextItemSelected switches
        // on.
        if ( wallpaperEnabled) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if ( shareEnabled) menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

    /**
     * Dispatches on the item's group id; group 2 is consumed with no action, and other groups go
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // set as
                    if (wallpaperEnabled) {
                        checkPermissionThenSet();
                    }
                    break;
                case 2:
                    break;
                case 3: // share
                    if (shareEnabled)  {
                        Intent chooserIntent = createShareIntent(position);
                        if ( chooserIntent != null ) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Removes the captions entry when captions are off by default and the wallpaper entry when
     * wallpapers are disabled, then adds a share action that always shows in the app bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if ( menu != null ) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            item = menu.add(0, R.id.share, 0,
                    R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated first with animation, then every other page that
                // still has a live fragment in fragmentRefs is updated without animation.
                captionsVisible = !captionsVisible;
                int position = pager.getCurrentItem();

                // first update current one
                updateFragment(position, captionsVisible, true);

                // then update all the rest
                PhotoViewerFragment fragment;
                WeakReference<Fragment> ref;
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    ref = pagerAdapter.fragmentRefs.get(i);
                    fragment = null;
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != position && fragment != null) {
                        fragment.updateCaptions(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                checkPermissionThenSet();
                break;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If the request is cancelled the results array is empty, so nothing is set.
        switch (requestCode) {
            case 2 /*PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE*/: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pager.getCurrentItem());

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
