/*
 * Closes the music settings screen by finishing its activity once the tapped view's ripple
 * animation completes.
 */
package galrono.videomaker.photoeditor.manashive;

import com.andexert.library.RippleView;

class CloseRippleListener implements RippleView.OnRippleCompleteListener {

    final MusicSettings settings;

    CloseRippleListener(MusicSettings settings) {
        this.settings = settings;
    }


    @Override
    public void onComplete(RippleView rippleView) {
        settings.finish();
    }
}
