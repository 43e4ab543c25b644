/*
 * Decides from the menu-type string alone whether a screen has an options menu; the context is
 * ignored.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.content.Context;

public class MenuHelper {
    /**
     * A screen's menu type "none" means it shows no options menu.
     */
    public boolean isEnabled(Context context, String menuType) {
        return !"none".equals(menuType);
    }
}
