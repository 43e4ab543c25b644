/*
 * Static read access to the app's default SharedPreferences; the class cannot be instantiated.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    /**
     * The photo index saved in the app's preferences, 0 when none is saved.
     */
    @SuppressWarnings("deprecation")
    public static int getCurrentIndex(Context context) {
        // If the "current_index" key holds a value of another type, getInt throws
        // ClassCastException instead of returning 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("current_index", 0);
    }
}
