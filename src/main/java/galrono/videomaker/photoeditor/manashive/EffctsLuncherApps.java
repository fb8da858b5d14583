/*
 * Shows no layout of its own and, after SPLASH_MILLIS on the main looper, runs the posted
 * runnable. AppTest expects this to open the home screen and finish the launcher.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class EffctsLuncherApps extends Activity {
    static final int SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new LaunchStoryRunnable(this), SPLASH_MILLIS);
    }
}
