package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import java.io.OutputStream;

public class Gallery181127 extends AndromoActivity implements PhotoClickListener {
    private static boolean canShare = true;

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    private static MenuHelper menuHelper = new MenuHelper();
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();

    @Override
    protected final boolean isMenuEnabled() {
        return menuHelper.isEnabled(this, "none");
    }
    private int selectedItemId; // needed for permissions callback

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery181127_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds one thumbnail per entry in the index file array, loading it through the shared image
     * cache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater; // LayoutInflater for the context. Initialized in the constructor.

        private ImageCache imageCache = null; // Stores the common image cache. Initialized in the constructor.

        int photoFilesArrayId = R.array.Gallery181127_photo_index_files;

        /**
         * Store photo file names in an array.
         */
        String[] photoFiles;

        /**
         * Resource reference for loading thumbnails.
         */
        Resources resources;

        private PhotoClickListener listener;

        private int thumbnailSize;

        public PhotoAdapter(Context context, int tSize, PhotoClickListener l) {
            inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();

            photoFiles = resources.getStringArray(photoFilesArrayId);

            thumbnailSize = tSize;
            listener = l;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        // Replaces the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                // The asset folder prefix must match the one in getPhotoPath. This adapter reads
                // the index file array, while getPhotoPath reads the photo file array, so both
                // arrays must list photos in the same order.
                String photoPathName = "Gallery181127/gallery_0/" + photoFiles[position];

                /* Create a request to load the thumbnail image. */
                ImageLoadRequest loadRequest = new ImageLoadRequest(thumbnailHolder.thumbnail, photoPathName);

                /* Tag is used to ensure ImageView still references the desired thumbnail after an asynchronous load. */
                thumbnailHolder.thumbnail.setTag(photoPathName);

                /*
                 * Ask the cache for the thumbnail.
                 */
                BitmapDrawable thumbDrawable = imageCache.get(photoPathName, loadRequest);

                if (thumbDrawable != null) {
                    /*
                     * Thumbnail image is cached, so just display thumbnail.
                     */
                    thumbnailHolder.thumbnail.setImageDrawable(thumbDrawable);

                    // The drawable was already in the cache, so the tag is cleared once the image
                    // is shown.
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Inflates a layout from the XML resources.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view, using the 'index_grid_entry' XML layout for the view's views
            View v = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v, thumbnailSize, listener);
        }

        /**
         * Thumbnail contents for recyclerView. Thumbnail images are set via the PhotoAdapter event handlers.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Stays null if the entry layout has no thumbnail view. Binding then leaves that row
             * empty.
             */
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailHolder(View view, int tSize, PhotoClickListener l) {
                super(view);
                listener = l;

                view.setOnClickListener(this); // Define a listener that responds to clicks anywhere in a view.

                // Both flags are static and fixed when the class loads. When neither is on,
                // long-press opens no menu.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(tSize, tSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int pos = getAdapterPosition();

                // Define the context menu
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // The adapter position is stored as the item id so onContextItemSelected can
                    // find the photo.
                    menu.add(1, pos, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, pos, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

        }

    }

    PhotoAdapter adapter;

    /**
     * Recycler for the thumbnail viewer.
     */
    protected RecyclerView recyclerView;

    /**
     * Layout manager for the thumbnail viewer.
     * <p>0=LinearLayoutManager, 1=GridLayoutManager
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Current photo index.
     */
    int currentIndex = -1; /* will be read from preferences if unset. */

    private int lastIndex = -1;

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // The item id carries the adapter position given in onCreateContextMenu. NO_POSITION means
        // the holder no longer maps to an item.
        final int id = aItem.getItemId();

        if (id != RecyclerView.NO_POSITION) {
            // Group ids match the ones used in onCreateContextMenu: 1 is set as wallpaper and 3 is
            // share. No item is added with group 2.
            switch (aItem.getGroupId()) {
            case 1:
                // Set as wallpaper context menu item selected.
                if (canSetWallpaper) {
                    /* request code for the storage permission */
                    pendingRequestCode = 2;

                    // Kept in a field because the permission callback receives only the request
                    // code, not the chosen position.
                    selectedItemId = id;

                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                            // Explain.
                            String message = getString(R.string.file_save_permission_request);

                            /* Explain why the permission is needed before asking again. */
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button asks for the permission again. Any
                                    // other button just dismisses the dialog.
                                    switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Ask for the permission again.
                                        ActivityCompat.requestPermissions(Gallery181127.this, new String[] { WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                                        break;
                                    }
                                }
                            };

                            /* Show the dialog using the supplied message. */
                            new android.support.v7.app.AlertDialog.Builder(this) //
                                    .setMessage(message) //
                                    .setPositiveButton(android.R.string.ok, listener) //
                                    .setNegativeButton(android.R.string.cancel, listener) //
                                    .create() //
                                    .show();
                        } else {
                            // No need to explain; just request the permission.
                            ActivityCompat.requestPermissions(this, new String[] { WRITE_EXTERNAL_STORAGE }, pendingRequestCode);

                            // The callback method gets the result of the request.
                        }
                    } else {
                        setAsWallpaper(selectedItemId);
                    }
                }
            break;

            case 2:
            break;

            case 3:
                // Share context menu item selected.
                if (canShare) {
                    Intent intent = null;

                    if (canShare) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPathName = getPhotoPath(id);

                        if (photoPathName != "") {
                            // The shared stream is the asset path appended to this app's file
                            // asset provider authority. The type is always declared as JPEG.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.allavia.Car.StunningLamborghiniHuracanwallpaper.provider.FileAssetProvider/" + photoPathName));

                            String title = getString(R.string.share_using);
                            Intent chooser = Intent.createChooser(intent, title);

                            // The chooser replaces the bare send intent, so the user always picks
                            // the target app.
                            intent = chooser;
                        } else {
                            intent = null;
                        }
                    } else {
                        intent = null;
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            break;

            default:
                return super.onContextItemSelected(aItem);
            } /* end switch */

            return true;
        } else {
            return super.onContextItemSelected(aItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The two must stay paired, or the receiver
        // leaks or unregistering throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // -1 means no index has been chosen yet, so the saved one from preferences is used.
        if (currentIndex == -1) {
            currentIndex = PreferenceUtil.getCurrentIndex(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            @SuppressWarnings("deprecation") Display dis = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Sizes square thumbnails so whole columns fill the width. For a 1080x1000 display:
            // min(1080/3, 1000/3) = 333, 1080/333 = 3 columns, but 1080/333.0 = 3.24, so it
            // becomes 4 columns and the width is recomputed to 1080/4 = 270. For a 1080x1920
            // display it stays at 3 columns of 360.
            columnWidth = Math.min(dis.getWidth() / 3, dis.getHeight() / 3); /* initially a third of the smaller side. */

            spanCount = dis.getWidth() / columnWidth;

            // Integer division drops the remainder, so a partial column is rounded up to a whole
            // one and every column then shrinks to fit.
            if (spanCount < (double) dis.getWidth() / columnWidth) { /* too wide and does not quite fit? */
                ++spanCount;
            }

            /* at this point, we will have the square width to last pixel on the right border. */
            columnWidth = dis.getWidth() / spanCount; // adjust column to avoid truncating the last bit.

            recyclerView.setHasFixedSize(true); // Optimize if size remains constant, regardless of the data.

            // When a manager is created the layout is not actually done until use.

            switch (layoutType) {
            case 0: // Linear list layout
                layoutManager = new LinearLayoutManager(this);
                break;

            case 1: // Grid layout
                layoutManager = new GridLayoutManager(this, //
                        spanCount);
                break;

            default: // Linear list layout
                layoutManager = new LinearLayoutManager(this);
                break;
            }

            /* Update the RecyclerView adapters... */
            recyclerView.setLayoutManager(layoutManager);

            // Thumbnails are sized to the adjusted column width, which makes them square grid
            // cells.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }

            recyclerView.setAdapter(adapter);
        }

        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 2: {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Permission was granted, so perform the operation that initiated the prompt.
                setAsWallpaper(selectedItemId);
            }

            // Returns so that a handled code 2 is never also passed to the superclass.
            return;
        }
        }

        // If not handled, pass the result back to the super class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called when the user selects a specific photograph to view in the full viewer.
     * @param photoPosition e.g., of the thumbnail in the index
     */
    @Override
    public final void onPhotoClick(int photoPosition) {
        final String className = "com.allavia.Car.StunningLamborghiniHuracanwallpaper.Gallery181127_Content";

        try {
            // The viewer is loaded by name. If it cannot be found, the click does nothing.
            Class clazz = Class.forName(className);

            Intent intent = new Intent(this, clazz);

            // If the content activity is already in the task, the activities above it are cleared
            // instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The key must match the one the content activity reads for the starting photo.
            intent.putExtra("index_position", photoPosition);

            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Returns the asset path of the photo at the given position, or an empty string.
     */
    private String getPhotoPath(int current) {
        String photoPath = "";

        // current must be a valid index into this array. An out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery181127_photo_files);

        if (photoFiles[current] != "") {
            photoPath = "Gallery181127/gallery_0/" + photoFiles[current];
        }

        return photoPath;
    }

    /**
     * Returns the MediaStore row for the file, inserting one if the file exists but is not indexed
     * yet. Returns null when the file does not exist.
     */
    private static Uri getMediaUri(Context ctx, File image) {
        final String filePath = image.getAbsolutePath();

        final Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", //
                new String[] { filePath }, null);

        try {
            if ((cursor != null) && cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (image.exists()) {
                final ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, filePath);

                return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUri(String parentDirectoryName, String fileNamePrefix, String fileNameSuffix) {
        String fileName = fileNamePrefix + fileNameSuffix;

        File file = new File(parentDirectoryName, fileName);

        int i = 0;

        while (file.exists()) {
            fileName = fileNamePrefix + (++i) + fileNameSuffix;
            file = new File(parentDirectoryName, fileName);
        }

        return "file://" + parentDirectoryName + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. IO errors are printed and rethrown,
     * and the input is closed before the output.
     */
    private static void copyStream(AssetFileDescriptor afd, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            final byte[] buffer = new byte[8192];

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            while (true) {
                final int count = in.read(buffer);

                if (count == -1) {
                    break;
                }

                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();

            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

                throw e;
            }
        }
    }

    /**
     * Copies the photo asset to the public Pictures folder and returns its file URI, or null when
     * the copy fails.
     */
    private Uri saveImageToPictures(int current, boolean makeWallpaper) {
        final String assetFileName = getPhotoPath(current);

        Uri imageUri = null;

        if (assetFileName != "") {
            final Uri assetUri = Uri.parse(assetFileName);

            if (assetUri != null) {
                File filename = null;

                String lastSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "car.png" gives ".png".
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));

                if (makeWallpaper) {
                    if ((lastSegment != null) && !"".equals(lastSegment)) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        // Wallpaper copies are renamed "wallpaper" but keep the original
                        // extension, so repeated saves give wallpaper.png, wallpaper1.png and so
                        // on.
                        lastSegment = "wallpaper";
                    } else {
                        lastSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if ((lastSegment == null) || "".equals(lastSegment)) {
                        lastSegment = "image";
                        extension = ".jpg";
                    }
                }

                File path = null;

                // From API 8 the shared Pictures directory is used. Older versions build the same
                // location by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Stunning Lamborghini Huracan");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Stunning Lamborghini Huracan");
                }

                if (!path.exists()) {
                    path.mkdirs();
                }

                String fileUriString = path.getAbsolutePath();

                if (fileUriString != null) {
                    fileUriString = uniqueFileUri(fileUriString, lastSegment, extension);
                }

                if (fileUriString != null) {
                    /*
                     * This is where the image is saved for the 'setAs Wallpaper' option to find the image.
                     */
                    filename = new File(Uri.parse(fileUriString).getPath());
                    imageUri = Uri.parse(fileUriString);
                }

                if (filename != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetFileName), filename);

                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps and in the MediaStore lookup.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    } catch (IOException e) {
                        e.printStackTrace();

                        imageUri = null;
                    }
                }
            }
        }

        return imageUri;
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes started by this activity's direct set are confirmed. Wallpaper changes
            // made by other apps, or through the chooser path, show no message.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private void setAsWallpaper(int current) {
        if (canSetWallpaper) {
            // The wallpaper is written directly only below API 9 when the chooser is not
            // preferred. Every other case saves a copy and offers it to other apps.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.isChooserPreferred()) { // set the wallpaper directly
                String assetFileName = getPhotoPath(current);

                if (assetFileName != "") {
                    try {
                        // The flag is set before setStream because the wallpaper-changed broadcast
                        // can arrive once the stream is applied, and the receiver only shows its
                        // message while the flag is set.
                        wallpaperPending = true; /* reset by the receiver once the wallpaper has changed. */

                        InputStream ims = getResources().getAssets().open(assetFileName);
                        try {
                            WallpaperManager.getInstance(this).setStream(ims);
                        } finally {
                            ims.close();
                        }
                    } catch (IOException e) {
                        // Cleared on failure so a later, unrelated wallpaper change does not show
                        // a success message.
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperViaIntent(current);
            }
        }
    }

    /**
     * @param position
     */
    private void setWallpaperViaIntent(int position) {
        if (canSetWallpaper) {
            String assetFileName = getPhotoPath(position);

            if (assetFileName != "") {
                // canSetWallpaper is true here, so the copy is always saved under the "wallpaper"
                // name.
                Uri imageUri = saveImageToPictures(position, canSetWallpaper);

                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();

                    return;
                }

                File f = new File(imageUri.getPath());

                // ACTION_ATTACH_DATA is given the MediaStore content URI for the copy rather than
                // its file URI. If no row is found or created, nothing is offered.
                Uri mediaUri = getMediaUri(this, f);

                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the receiving app read and write the image through the granted URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Needed because the chooser is started as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    /* if no application handles the intent, fall through to setting the wallpaper directly. */
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Runs when no app handles ACTION_ATTACH_DATA. The wallpaper is then set
                        // directly from the asset, as in setAsWallpaper.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.runFallback(this);
                        } else {
                            try {
                                if (assetFileName != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream ims = getResources().getAssets().open(assetFileName);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        } finally {
                                            ims.close();
                                        }
                                    } catch (IOException e2) {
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
    }

    /**
     * 1 selects the grid layout. Any other value falls back to a linear list.
     */
    private int layoutType = 1;

    /**
     * The number of photograph columns in the gallery RecyclerView grid.
     */
    private int spanCount = 0;

    /**
     * The width (in actual pixels) of each photograph in the gallery RecyclerView grid.
     */
    private int columnWidth = 0;

    /**
     * Request code used when asking for the storage permission.
     */
    private int pendingRequestCode;

    /**
     * Set while a wallpaper is being applied directly; cleared when the change is reported or fails.
     */
    private boolean wallpaperPending = false;

    /**
     * Receiver receives the wallpaper change event and confirms to the user that the wallpaper has been changed.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
}
