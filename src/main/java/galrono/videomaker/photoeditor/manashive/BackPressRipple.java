/*
 * Runs the editor's back-press handling once the ripple animation on the tapped view has
 * completed, so the effect plays before leaving.
 */
package galrono.videomaker.photoeditor.manashive;

import com.andexert.library.RippleView;

class BackPressRipple implements RippleView.OnRippleCompleteListener {
    final Photovideomakereditor editor;

    BackPressRipple(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.editor.onBackPressed();
    }
}
