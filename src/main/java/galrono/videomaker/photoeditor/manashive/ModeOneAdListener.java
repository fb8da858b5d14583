/*
 * Switches the editor to panel 1 and shows the interstitial ad only if it has finished loading;
 * otherwise only the panel changes.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class ModeOneAdListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    ModeOneAdListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        this.editor.showPanel(1);
        if(this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }

    }
}
