/*
 * Settings screen with a rate action and a close control. AppTest expects the rate dialog to open
 * the store listing and the ripple to close the screen.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.os.Bundle;

import com.andexert.library.RippleView;

public class MusicSettings extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((RippleView) findViewById(R.id.close)).setOnRippleCompleteListener(new CloseRippleListener(this));
        findViewById(R.id.rate).setOnClickListener(new RateUsClick(this));
    }
}
