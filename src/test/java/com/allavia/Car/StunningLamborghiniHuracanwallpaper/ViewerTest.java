/*
 * Robolectric test that tapping a grid cell starts Gallery181127_Content with that cell's position
 * in "index_position", and that the viewer shows the matching photo. shownColour builds a viewer
 * from any Intent and waits for its asynchronous image. The same helper therefore checks both the
 * intent the gallery started and a hand-made intent for another position.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import static com.allavia.Car.StunningLamborghiniHuracanwallpaper.GalleryTest.assetColour;
import static com.allavia.Car.StunningLamborghiniHuracanwallpaper.GalleryTest.awaitImage;
import static com.allavia.Car.StunningLamborghiniHuracanwallpaper.GalleryTest.colour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static int shownColour(Intent intent) throws Exception {
        // setup() runs onCreate, which reads the extra and starts the cache lookup that awaitImage
        // then waits for.
        Gallery181127_Content viewer = Robolectric.buildActivity(Gallery181127_Content.class, intent).setup().get();
        return colour(awaitImage(viewer.findViewById(R.id.photo)));
    }

    @Test
    public void tapOnThumbnailOpensViewerShowingThatPhoto() throws Exception {
        Gallery181127 gallery = Robolectric.buildActivity(Gallery181127.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);

        recycler.getChildAt(1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery181127_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, instead of passing as position 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertEquals(assetColour(1), shownColour(started));

        int other = shownColour(new Intent(gallery, Gallery181127_Content.class).putExtra("index_position", 2));
        assertEquals(assetColour(2), other);
        // The colours must differ, so a viewer that ignored the extra and always showed one photo
        // would fail.
        assertNotEquals(assetColour(1), other);
    }
}
