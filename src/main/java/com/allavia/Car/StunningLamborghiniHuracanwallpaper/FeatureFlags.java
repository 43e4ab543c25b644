/*
 * Holds fixed feature switches; the only one always reports wallpaper setting as enabled.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * This app sets wallpapers.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
