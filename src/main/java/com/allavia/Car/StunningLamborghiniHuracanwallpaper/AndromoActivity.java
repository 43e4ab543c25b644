/*
 * Subclasses answer a fixed set of questions (menu on or off, title, layout, type) and call
 * setupActivity from their onCreate, which applies the answers in a set order. The base class asks
 * isMenuEnabled again each time the options menu is built.
 */
package com.allavia.Car.StunningLamborghiniHuracanwallpaper;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

/**
 * Base of the app's screens. A screen names its layout and title, and setupActivity() lays it
 * out from them.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected abstract boolean isMainActivity();

    protected abstract boolean isMenuEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    /**
     * The base screen has no banner of its own; screens that show one load it in their override.
     */
    public void loadAds() {
    }

    /**
     * Sets the content layout and the title, then loads the ads.
     */
    protected void setupActivity() {
        // The layout exists before setTitle and loadAds run, so a loadAds override can look up
        // views in it.
        setContentLayout();
        setTitle(getActivityTitle());
        loadAds();
    }

    /**
     * The && short-circuits, so a disabled menu never reaches the AppCompat default; returning
     * false keeps the menu hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is shown only when the screen enables it.
        return isMenuEnabled() && super.onCreateOptionsMenu(menu);
    }
}
