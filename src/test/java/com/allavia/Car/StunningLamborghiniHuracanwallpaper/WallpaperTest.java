/*
 * Robolectric tests of the Set as wallpaper item in the gallery's long-press menu. They cover the
 * WRITE_EXTERNAL_STORAGE flow: the explanation dialog, request code 2, and nothing saved after a
 * denial. They cover the granted path, which copies the asset into a Pictures subfolder, inserts
 * it into MediaStore and starts a chooser around ACTION_ATTACH_DATA. They also cover a save
 * failure reported by toast, and the direct WallpaperManager set when no app resolves the chooser.
 * chooseSetAsWallpaper opens the menu on a freshly set-up gallery and picks item 0.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.allavia.Car.StunningLamborghiniHuracanwallpaper.ShareTest.longPress;
import static com.allavia.Car.StunningLamborghiniHuracanwallpaper.ShareTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static File saved(String name) {
        // Copies go to a fixed subfolder of the public Pictures directory. The tests expect
        // wallpaper.jpg for the first save and wallpaper1.jpg for the next.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Stunning Lamborghini Huracan/" + name);
    }

    static Gallery181127 chooseSetAsWallpaper(int position) {
        Gallery181127 gallery = Robolectric.buildActivity(Gallery181127.class).setup().get();
        shadowOf(longPress(gallery, position)).clickOnItem(0);
        return gallery;
    }

    @Test
    public void withoutPermissionItIsRequestedAndNothingIsSaved() {
        // With a rationale required, the app shows its explanation instead of requesting at once,
        // so no request is recorded yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Gallery181127 gallery = chooseSetAsWallpaper(0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the explanation leads to the real request; idling the looper runs anything the
        // click posted before the request is checked.
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);

        // The result is passed in by hand, since Robolectric shows no permission prompt; after a
        // denial no copy exists.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(saved("wallpaper.jpg").exists());
    }

    @Test
    public void grantedPermissionSavesCopiesAndOffersThemToOtherApps() throws Exception {
        Gallery181127 gallery = chooseSetAsWallpaper(1);
        // Every query through the shadow resolver returns this cursor with no rows, and its closed
        // flag lets the test check that the app closed it.
        BaseCursor noRow = new BaseCursor() {
            boolean closed;
            @Override public boolean moveToFirst() { return false; }
            @Override public void close() { closed = true; }
            @Override public boolean isClosed() { return closed; }
        };
        shadowOf(gallery.getContentResolver()).setCursor(noRow);
        // The permission is not granted yet, so choosing the item only requested it and saved
        // nothing.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertFalse(saved("wallpaper.jpg").exists());
        // Granting in the shadow application first makes later permission checks pass while the
        // callback carries on with the save.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, new String[] { WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });

        // Position 1 is green.jpg in GalleryTest.PHOTOS.
        byte[] photo = read(gallery.getAssets().open("Gallery181127/gallery_0/green.jpg"));
        assertArrayEquals(photo, read(new FileInputStream(saved("wallpaper.jpg"))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The shared URI is a MediaStore image entry, not a file URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The first insert recorded by the shadow resolver carries the saved file's absolute path
        // in DATA.
        assertEquals(saved("wallpaper.jpg").getAbsolutePath(),
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // The app closed the cursor it got from its query.
        assertTrue(noRow.isClosed());

        // A second save, with wallpaper.jpg already present, goes to wallpaper1.jpg and leaves the
        // first copy in place.
        shadowOf(longPress(gallery, 1)).clickOnItem(0);
        assertArrayEquals(photo, read(new FileInputStream(saved("wallpaper1.jpg"))));
    }

    @Test
    public void aCopyThatCannotBeSavedIsReportedAsAFailure() throws Exception {
        // saved("") is the subfolder itself, so a plain file created under that name blocks making
        // the folder and the copy cannot be written.
        File folder = saved("");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        Gallery181127 gallery = Robolectric.buildActivity(Gallery181127.class).setup().get();
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);

        shadowOf(longPress(gallery, 0)).clickOnItem(0);
        // A failed save starts no activity and shows the failure toast instead.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppToTakeItTheWallpaperIsSetDirectly() throws Exception {
        Gallery181127 gallery = Robolectric.buildActivity(Gallery181127.class).setup().get();
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw for intents that no registered activity
        // handles, which sends the app to the direct WallpaperManager set.
        shadowOf(gallery.getApplication()).checkActivities(true);

        // A change that the app did not make is not confirmed.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // No toast has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(longPress(gallery, 2)).clickOnItem(0);
        // The shadow WallpaperManager keeps the system bitmap, and its pixel matches asset
        // position 2.
        assertEquals(GalleryTest.assetColour(2), shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(32, 32));

        // After the app's own set, the same broadcast now produces the success toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
