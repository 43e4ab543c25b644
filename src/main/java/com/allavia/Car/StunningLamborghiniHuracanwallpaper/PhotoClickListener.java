/*
 * The grid calls this with a tapped thumbnail's zero-based position.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

/**
 * Told which thumbnail was tapped, by its position in the index.
 */
public interface PhotoClickListener {
    void onPhotoClick(int photoPosition);
}
