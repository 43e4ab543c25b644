package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader, which is not rebuilt here. It serves no ad and
 * leaves the banner area empty.
 */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout bannerLayout) {
    }
}
