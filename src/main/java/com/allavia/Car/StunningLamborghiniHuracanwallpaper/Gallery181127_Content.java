/*
 * onCreate first builds the layout and title through setupActivity, then reads the photo position
 * from the launching Intent and maps it to an asset path through the photo-file array. It asks the
 * shared ImageCache for that path. A cached bitmap is shown at once; otherwise the
 * ImageLoadRequest fills the ImageView later on the main thread, provided the view's tag still
 * names the same path.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The photo viewer: shows the photo at the "index_position" that Gallery181127 passes.
 */
public class Gallery181127_Content extends AndromoActivity {
    private static MenuHelper menuHelper = new MenuHelper();

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    protected final boolean isMenuEnabled() {
        // MenuHelper gives false for "none", so this screen never shows an options menu.
        return menuHelper.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery181127_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        // A missing extra falls back to photo 0; a position past the end of the array throws
        // ArrayIndexOutOfBoundsException on the next statement.
        int position = getIntent().getIntExtra("index_position", 0);

        // The same asset folder prefix as Gallery181127.getPhotoPath.
        String photoPathName = "Gallery181127/gallery_0/" + getResources().getStringArray(R.array.Gallery181127_photo_files)[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the cache call because ImageLoadRequest.onLoaded compares it with
        // the path before it shows the image.
        photo.setTag(photoPathName);

        BitmapDrawable drawable = ImageCache.getInstance(this).get(photoPathName, new ImageLoadRequest(photo, photoPathName));

        // null means a load was queued, and the drawable arrives later through the request.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
    }
}
