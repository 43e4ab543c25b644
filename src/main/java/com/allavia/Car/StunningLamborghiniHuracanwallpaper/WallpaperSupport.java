/*
 * Fixed answers that the wallpaper code consults: prefer the chooser, and report no fallback.
 * Neither answer can be changed while the app runs.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.app.Activity;

/**
 * How the app sets a wallpaper: it saves a copy and offers it through the ACTION_ATTACH_DATA
 * chooser, and when no app takes that it sets the wallpaper directly from the asset.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * The chooser is preferred to writing the wallpaper directly.
     */
    public static boolean isChooserPreferred() {
        // Constant true; nothing here checks whether any app can take the chooser intent.
        return true;
    }

    /**
     * There is no other fallback than the direct set, so the caller does that itself.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Runs the fallback that hasFallback() reports. There is none, so nothing is done.
     */
    public static void runFallback(Activity activity) {
    }
}
