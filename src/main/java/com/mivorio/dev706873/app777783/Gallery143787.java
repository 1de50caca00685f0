/*
 * Shows the gallery's bundled photos as a grid of thumbnails and lets the user open, share or set
 * one as wallpaper. onCreate sizes the thumbnails from the screen, builds the RecyclerView with
 * PhotoGridAdapter, and registers WallpaperChangeReceiver, which onDestroy removes. A long press
 * builds a context menu whose item id is the adapter position. onContextItemSelected then shares
 * the asset through a content URI served by FileAssetProvider, or runs setAsWallpaper once the
 * storage permission is granted. setAsWallpaper copies the asset to public storage, registers it
 * with MediaStore and offers a chooser, or writes the asset straight to WallpaperManager and sets
 * wallpaperPending so the receiver can confirm success.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery143787 extends MivorioActivity {

    /**
     * Shared by every instance of this activity; checkAdGate asks it about the "none" feature.
     */
    private static MivorioActivity.FeatureGate featureGate = new MivorioActivity.FeatureGate();
    PhotoGridAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code of the permission request in progress; the wallpaper action sets it to 2, the
     * code onRequestPermissionsResult handles.
     */
    int pendingRequestCode;
    /**
     * Adapter position saved while the storage permission is requested, so the wallpaper action
     * can resume from onRequestPermissionsResult.
     */
    private int pendingItemPosition;
    /**
     * -1 means not yet looked up; onCreate fills it from NavigationHelper only in that case.
     */
    int activityIndex = -1;
    private int selectedIndex = -1;
    /**
     * Decided once per instance; when false, no wallpaper menu entry is offered and wallpaper
     * requests do nothing.
     */
    private boolean canSetWallpaper = !FeatureChecks.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Set just before this activity writes a wallpaper stream, so only changes started here
     * produce the success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();

    /**
     * Computed in onCreate from the screen; PhotoViewHolder makes each thumbnail a square of this
     * size.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;

    /**
     * 0 picks a linear list and 1 a grid with spacing decoration; any other value falls back to a
     * list.
     */
    private int layoutType = 1;

    /**
     * Copies the photo at index into a Pictures subfolder under a name not yet taken, asks the
     * media scanner to index it, and returns its file URI. When the copy fails, the partial file is
     * deleted and the failure is shown, so callers find no file; the URI is null only when no name
     * was produced.
     */
    private Uri exportPhotoToStorage(int index, boolean isWallpaper) {
        Uri returnUri = null;
        String assetPath = getPhotoAssetPath(index);
        // An empty asset path means there is no photo at this index, so nothing is exported and
        // null is returned.
        if (assetPath != ("")) {

            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                Uri baseUri = null;
                File targetFile = null;

                String assetFileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: flower.png gives .png.
                String assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                String fileBaseName = assetFileName;
                String fileExt = assetFileExt;

                File targetFolder;
                // Wallpaper exports are always named wallpaper plus the asset's extension, so
                // repeated exports become wallpaper1, wallpaper2 and so on through uniqueFileUri.
                if (isWallpaper) {
                    fileBaseName = "wallpaper";
                    if (assetFileName != null && !("".equals(assetFileName))) {
                        fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    fileBaseName = "image";
                    fileExt = ".jpg";
                }

                // Uses the public Pictures directory API added in Froyo, or builds the same path
                // by hand on older systems; both use the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mobile Legend Wallpaper");
                } else {
                    targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mobile Legend Wallpaper");
                }
                if (!targetFolder.exists()) {
                    targetFolder.mkdirs();
                }
                String fileName = uniqueFileUri(targetFolder.getAbsolutePath(), fileBaseName, fileExt);
                if (fileName != null) {
                    baseUri = Uri.parse(fileName);
                    if (baseUri != null) {
                        returnUri = baseUri;
                        targetFile = new File(returnUri.getPath());
                    }
                }

                if (targetFile != null) {
                    AssetFileDescriptor assetFileDescriptor;
                    try {
                        assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDescriptor, targetFile);

                        // Broadcast so the media scanner indexes the new file; setAsWallpaper
                        // later looks it up in MediaStore by its path.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // The partial copy is removed so no broken image is left in the Pictures
                        // folder.
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        return returnUri;
    }

    /**
     * Maps an index in the photo_files array to its path under the gallery's asset folder, or to
     * an empty string when that entry is empty.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery143787_photo_files);
        return !"".equals(photoFiles[index]) ? ("Gallery143787/gallery_777783_706873_143787/" + photoFiles[index]) : "";
    }

    private static String uniqueFileUri(String path, String baseName, String ext) {
        String resultName = baseName + ext;
        File testFile = new File(path, resultName);
        int testNum = 0;
        while (testFile.exists()) {
            ++testNum;
            resultName = baseName + testNum + ext;
            testFile = new File(path, resultName);
        }
        return "file://" + path + File.separator + resultName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks. Both streams are closed in finally, and
     * any IOException is rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            try {
                byte[] buffer = new byte[8192];
                inputStream = new BufferedInputStream(assetFd.createInputStream());
                outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Sets the photo at index as wallpaper along one of two paths. On Gingerbread and later, or
     * when SetAsHelper requires a chooser, the photo is exported and matched to a MediaStore row
     * by file path, with a row inserted if none exists yet. It is then offered to other apps
     * through an ACTION_ATTACH_DATA chooser. On other systems, or when no app handles the chooser
     * and there is no fallback, the asset stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (canSetWallpaper) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SetAsHelper.isChooserRequired()) {
                if (canSetWallpaper) {
                    String assetPath = getPhotoAssetPath(index);
                    if (assetPath != ("")) {
                        // canSetWallpaper is true on this path, so the export is named as a
                        // wallpaper.
                        Uri targetUri = exportPhotoToStorage(index, canSetWallpaper);
                        File targetFile = new File(targetUri.getPath());

                        String targetFileFullPath = targetFile.getAbsolutePath();
                        Uri mediaUri = null;
                        // Looks up the exported file by its absolute path in the DATA column, so
                        // any row the media scanner already made is reused.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{targetFileFullPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (targetFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, targetFileFullPath);

                            // Inserting a row by path yields a content URI even if the scan
                            // broadcast hasn't been handled yet.
                            mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (mediaUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Read and write grants let the app chosen in the chooser open the
                            // MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException anf) {
                                // When no app can take the chooser, SetAsHelper's fallback comes
                                // first; without one, the wallpaper is set directly from the
                                // asset.
                                if (SetAsHelper.hasFallback()) {
                                    SetAsHelper.showFallback(this);
                                } else {
                                    // No chooser target: set the wallpaper directly instead
                                    try {
                                        if (assetPath != ("")) {
                                            try (InputStream is = getResources().getAssets().open(assetPath)) {
                                                // Set before setStream so the change broadcast
                                                // caused by this write finds it true; reset on
                                                // failure so a later unrelated change shows no
                                                // toast.
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(this).setStream(is);
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Older systems that need no chooser skip the export and write the asset stream
                // directly, using the same pending-flag handling as above.
                if (canSetWallpaper) {
                    String assetPath = getPhotoAssetPath(index);
                    if (assetPath != ("")) {
                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                            wallpaperPending = true;
                            WallpaperManager.getInstance(this).setStream(is);
                        } catch (IOException ex) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getSubActivityClasses() {
        // Names of the sub-activity classes come from a shared resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTrackingName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery143787_activity_title);
    }

    @Override
    protected final boolean checkAdGate() {
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void applyContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches context-menu choices by group id, matching the groups onCreateContextMenu adds: 1
     * is wallpaper and 3 is share, while group 2 is consumed with no action. The item id carries
     * the adapter position, and an id of -1 goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnVal = false;
        int itemIndex = item.getItemId();
        if (itemIndex != -1) {
            switch (item.getGroupId()) {
                case 1: /* WALLPAPER */
                    if (canSetWallpaper) {
                        // Saved so the dialog listener and onRequestPermissionsResult can resume
                        // with the same request code and the same photo.
                        pendingRequestCode = 2;
                        pendingItemPosition = itemIndex;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // When Android suggests an explanation, the permission is requested
                            // only after the user accepts the dialog; Cancel leaves nothing to
                            // run.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                /* Get permission */
                                                ActivityCompat.requestPermissions(Gallery143787.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                /* Cancel so just dismiss the dialog */
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission has already been granted
                            setAsWallpaper(pendingItemPosition);
                        }
                    }
                    returnVal = true;
                    break;
                case 2:
                    returnVal = true;
                    break;
                case 3: /* SHARE */
                    if (canShare) {
                        Intent sendIntent = null;
                        if (canShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getPhotoAssetPath(itemIndex);
                            if (assetPath != ("")) {
                                // FileAssetProvider strips the leading slash from this URI's path,
                                // so the receiving app opens exactly the asset at assetPath.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706873.app777783.provider.FileAssetProvider/" + assetPath));
                                sendIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    returnVal = true;
                    break;
                default:
                    returnVal = super.onContextItemSelected(item);
                    break;
            }
        } else {
            returnVal = super.onContextItemSelected(item);
        }
        return returnVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here so a wallpaper set from this screen is heard; onDestroy unregisters it.
        this.registerReceiver(wallpaperChangedReceiver, filter);

        if (activityIndex == -1) {
            activityIndex = NavigationHelper.getActivityIndex(this);
        }
        setupNavigation();


        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // determine thumbnail size
            Display screen = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Aims for about a third of the shorter screen side, rounds the column count up, then
            // divides the width evenly. A 1000x2000 screen gives 333, then 1000/333 = 3 columns.
            // That becomes 4 because 1000/333.0 is about 3.003, so thumbnails end up 250 wide.
            thumbnailSize = Math.min(screen.getWidth() / 3, screen.getHeight() / 3);
            spanCount = screen.getWidth() / thumbnailSize;
            if (spanCount < ((double) screen.getWidth()) / thumbnailSize) {
                ++spanCount;
            }
            thumbnailSize = screen.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch(layoutType) {
                case 0:
                    // Use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Use a grid layout manager
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    // Default to a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter
            adapter = new PhotoGridAdapter(this);
            // The spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        // AD: Get the layout to use for displaying ads for this activity
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // AD: Actually fetch and display ads
        AdHelper.loadAds(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only the first result is checked because one permission is requested; a denial
                // simply drops the pending wallpaper request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);

                } else {
                    // Permission was denied or request was cancelled
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Provides thumbnail views to the RecyclerView from the gallery's photo index files.
     */
    /* package */ final class PhotoGridAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;

        private ImageLoader imageLoader = null;

        /**
         * The grid shows this index-files array, while the wallpaper and share actions use the
         * photo_files array at the same position, so both arrays must list photos in the same
         * order.
         */
        int photoFilesArrayId = R.array.Gallery143787_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles  = resources.getStringArray(photoFilesArrayId);

        /**
         * Holds the thumbnail view of one grid entry and handles its clicks and context menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is available.
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is a square of the size computed in onCreate, so spanCount of
                    // them fill the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int itemIndex = getAdapterPosition();

                try {
                    // The next screen is loaded by class name; if the class is missing, the click
                    // does nothing.
                    Class nextActivityClass = Class.forName("com.mivorio.dev706873.app777783.Gallery143787_Content");

                    Intent intent = new Intent(Gallery143787.this, nextActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    // The position is passed as index_position so the content screen opens on the
                    // same photo.
                    intent.putExtra("index_position", itemIndex);
                    ActivityLauncher.start(Gallery143787.this, intent);
                } catch (ClassNotFoundException ex) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int itemIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group ids 1 and 3 are the ones onContextItemSelected switches on, and the
                    // adapter position travels as the item id.
                    menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }


        /**
         * Initialize the dataset of the Adapter.
         *
         * @param context The Context object for accessing resources.
         */
        public PhotoGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            // One grid cell for each entry in the index-files array.
            return photoFiles.length;
        }

        /**
         * Replace the contents of a view (invoked by the layout manager)
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // get element from your dataset at this position and replace the contents of the view
            // with that element
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if(holder != null && holder.thumbnail != null) {
                String filepath = "Gallery143787/gallery_777783_706873_143787/" + photoFiles[position];
                ViewBitmapCallback callback = new ViewBitmapCallback(holder.thumbnail, filepath);
                // Tags the view with the path it is waiting for; when loadBitmap returns a bitmap
                // at once, the bitmap is shown and the tag cleared.
                holder.thumbnail.setTag(filepath);
                BitmapDrawable bitmap = imageLoader.loadBitmap(filepath, callback);
                if (bitmap != null) {
                    holder.thumbnail.setImageDrawable(bitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Create new views (invoked by the layout manager)
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);


            return new PhotoViewHolder(v);
        }

    }

    /**
     * Shows the success toast for a wallpaper change only while wallpaperPending is set, then
     * clears the flag so each write is confirmed once.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }
}
