/*
 * ImageCache holds this callback until a background decode ends and then calls it on the main
 * thread.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A view waiting for an asset image. The image is shown only if the view's tag still names that
 * asset, since a recycled view may have been bound to another photo meanwhile.
 */
public final class ImageLoadRequest {
    private final ImageView view;

    private final String assetPath;

    public ImageLoadRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void onLoaded(BitmapDrawable drawable) {
        // equals also handles a tag that is null or not a string, which gives false, so such a
        // view is left alone.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
