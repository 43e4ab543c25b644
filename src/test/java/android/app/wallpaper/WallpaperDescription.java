package android.app.wallpaper;

/**
 * Test-only: an empty class that lets Robolectric 4.18.1 load WallpaperManager at sdk 35 (its
 * shadow names this Android 16 class). It stands in for nothing of the app.
 */
public final class WallpaperDescription {
}
