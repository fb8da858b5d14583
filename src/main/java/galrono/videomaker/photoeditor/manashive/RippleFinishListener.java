/*
 * Closes the color effects screen by finishing its activity once the tapped view's ripple
 * animation completes.
 */
package galrono.videomaker.photoeditor.manashive;

import com.andexert.library.RippleView;

class RippleFinishListener implements RippleView.OnRippleCompleteListener {
    final EffctsColorAct activity;

    RippleFinishListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.activity.finish();
    }
}
