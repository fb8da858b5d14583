/*
 * Shows editor panel 2 and, when an interstitial ad has already loaded, displays it on top; an
 * unloaded ad is skipped.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class ModeTwoAdListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    ModeTwoAdListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        this.editor.showPanel(2);
        if(this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
    }
}
