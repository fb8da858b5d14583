/*
 * Switches the editor to panel 3, then shows the interstitial ad if it is loaded, so an ad that is
 * not ready does not hold up the switch.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class ModeThreeAdListener implements View.OnClickListener {

    final Photovideomakereditor editor;

    ModeThreeAdListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        this.editor.showPanel(3);
        if(this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
    }
}
