/*
 * Starts the story tab screen from the launcher, then finishes the launcher so back does not
 * return to it.
 */
package galrono.videomaker.photoeditor.manashive;

import android.content.Intent;

class LaunchStoryRunnable implements Runnable {
    final EffctsLuncherApps apps;

    LaunchStoryRunnable(EffctsLuncherApps apps) {
        this.apps = apps;
    }

    public void run() {
        Intent intent = new Intent(this.apps, LiveStoryTabSelect.class);
        this.apps.startActivity(intent);
        this.apps.finish();
    }
}
