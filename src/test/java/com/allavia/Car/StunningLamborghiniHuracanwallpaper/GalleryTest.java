/*
 * Robolectric tests of the gallery screen and of thumbnail loading through ImageCache. The helpers
 * compare images by one pixel against the asset as BitmapFactory decodes it. awaitImage polls
 * because decoding runs on ImageCache's background thread, while delivery is posted to the main
 * looper, which runs only when the test idles it. One test checks the title and that each grid
 * cell shows its own photo. The other drives the adapter by hand to check cache hits and that a
 * load for a view since bound to another photo is rejected.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset names in index order. The photo-file array must list them in the same order, because
     * one position indexes both.
     */
    static final String[] PHOTOS = { "red.jpg", "green.jpg", "blue.jpg" };

    /** Runs the main looper until the view shows an image, the background loads given 10 s. */
    static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
        // Each round sleeps so the loader thread can decode, then idles the main looper so that
        // any posted onLoaded runs.
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image loaded", view.getDrawable());
        return (BitmapDrawable) view.getDrawable();
    }

    /** The centre pixel of a photo asset as BitmapFactory decodes it. */
    static int assetColour(int position) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery181127/gallery_0/" + PHOTOS[position])) {
            // getPixel throws if the decoded bitmap is smaller than 33 pixels in either dimension.
            return BitmapFactory.decodeStream(in).getPixel(32, 32);
        }
    }

    static int colour(BitmapDrawable drawable) {
        return drawable.getBitmap().getPixel(32, 32);
    }

    @Test
    public void startsWithTitleAndEachThumbnailShowingItsPhoto() throws Exception {
        // setup() runs create, start, resume and makes the window visible, so the RecyclerView
        // lays out its children.
        Gallery181127 activity = Robolectric.buildActivity(Gallery181127.class).setup().get();

        assertEquals("Gallery", activity.getTitle().toString());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Every photo gets a laid-out cell, so the test screen is large enough for all three
        // thumbnails.
        assertEquals(PHOTOS.length, recycler.getChildCount());
        for (int i = 0; i < PHOTOS.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(assetColour(i), colour(awaitImage(thumbnail)));
        }
    }

    @Test
    public void adapterShowsCachedThumbnailsAtOnceAndIgnoresLoadsForAnotherPhoto() throws Exception {
        // Only create(): there is no layout pass, so the test makes and binds the holders itself.
        Gallery181127 activity = Robolectric.buildActivity(Gallery181127.class).create().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The adapter field and the holders' thumbnail fields are read directly, which needs the
        // test to be in the same package.
        Gallery181127.PhotoAdapter adapter = activity.adapter;
        Gallery181127.PhotoAdapter.ThumbnailHolder first = (Gallery181127.PhotoAdapter.ThumbnailHolder) adapter.onCreateViewHolder(recycler, 0);
        Gallery181127.PhotoAdapter.ThumbnailHolder second = (Gallery181127.PhotoAdapter.ThumbnailHolder) adapter.onCreateViewHolder(recycler, 0);
        Gallery181127.PhotoAdapter.ThumbnailHolder third = (Gallery181127.PhotoAdapter.ThumbnailHolder) adapter.onCreateViewHolder(recycler, 0);

        adapter.onBindViewHolder(first, 1);
        // Nothing is cached yet, so binding leaves the view empty and queues a load.
        assertNull(first.thumbnail.getDrawable());
        BitmapDrawable green = awaitImage(first.thumbnail);

        // Photo 1 is cached now: binding shows it at once.
        adapter.onBindViewHolder(second, 0);
        // second and third each queue a separate load of photo 0, second's first.
        adapter.onBindViewHolder(third, 0);
        // Rebinding changes second's tag to photo 1 before the looper is idled, so its pending
        // photo-0 result fails the tag check even if it is already decoded.
        adapter.onBindViewHolder(second, 1);
        assertSame(green, second.thumbnail.getDrawable());

        // Both loads of photo 0 finish, in order; the one for the rebound view is dropped.
        assertEquals(assetColour(0), colour(awaitImage(third.thumbnail)));
        // second's photo-0 result was posted before third's, so it was already delivered and
        // dropped; second still shows the cached green image.
        assertSame(green, second.thumbnail.getDrawable());
    }
}
