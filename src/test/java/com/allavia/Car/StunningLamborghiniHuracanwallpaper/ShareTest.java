/*
 * Robolectric test of the Share item in a gallery cell's long-press menu and of FileAssetProvider.
 * It checks that the menu has exactly two items. It checks that Share starts a chooser around an
 * ACTION_SEND whose EXTRA_STREAM URI gives, through the content resolver, the asset's own bytes
 * and MIME type. It also checks that an unknown asset path fails with FileNotFoundException.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** Long-presses the grid cell and returns the context menu that opens. */
    static AlertDialog longPress(Gallery181127 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(position).performLongClick();
        // Returns the most recent dialog that any code showed, so the long press must be the last
        // thing to open one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // Reads to the end and closes the stream, even when the stream was opened inline in
            // the call.
            return stream.readAllBytes();
        }
    }

    @Test
    public void shareSendsStreamThatTheProviderServes() throws Exception {
        Gallery181127 gallery = Robolectric.buildActivity(Gallery181127.class).setup().get();
        ContentResolver resolver = gallery.getContentResolver();

        // Positions 0 and 2 are the first and last cells of the three-photo grid.
        for (int position : new int[] { 0, 2 }) {
            AlertDialog menu = longPress(gallery, position);
            Adapter items = shadowOf(menu).getAdapter();
            // Item 0 is the wallpaper action and item 1 is Share, so clickOnItem(1) picks Share.
            assertEquals(2, items.getCount());
            assertEquals("Set as wallpaper", items.getItem(0).toString());
            assertEquals("Share", items.getItem(1).toString());
            shadowOf(menu).clickOnItem(1);

            // getNextStartedActivity removes the intent from the queue, so each loop pass sees
            // only its own chooser.
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

            String asset = "Gallery181127/gallery_0/" + GalleryTest.PHOTOS[position];
            // image/jpeg comes from FileAssetProvider.getType guessing from the .jpg extension.
            assertEquals("image/jpeg", resolver.getType(stream));
            // Byte-for-byte equality shows that the provider serves the raw asset file, not a
            // re-encoded image.
            assertArrayEquals(read(gallery.getAssets().open(asset)), read(resolver.openInputStream(stream)));
        }

        try {
            // none.jpg names no asset, so openFd's IOException reaches the caller as
            // FileNotFoundException.
            resolver.openInputStream(Uri.parse("content://com.allavia.Car.StunningLamborghiniHuracanwallpaper.provider.FileAssetProvider/Gallery181127/gallery_0/none.jpg"));
            fail("a missing asset was opened");
        } catch (FileNotFoundException expected) {
        }
    }
}
