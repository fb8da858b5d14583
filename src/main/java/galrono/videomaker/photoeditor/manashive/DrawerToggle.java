package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * openRes and closeRes go to the superclass unchanged, and onDrawerOpened and onDrawerClosed add
 * nothing beyond the superclass call.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final LiveStoryTabSelect select;

    DrawerToggle(LiveStoryTabSelect select, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.select = select;
    }

    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
