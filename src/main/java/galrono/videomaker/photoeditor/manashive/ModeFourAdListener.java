/*
 * Switches the editor to panel 4, shows the interstitial ad when one has loaded, and starts the
 * frame-loading task while the frame container is still empty.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class ModeFourAdListener implements View.OnClickListener {
    final  Photovideomakereditor editor;

    ModeFourAdListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        this.editor.showPanel(4);
        if(this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }

        // Load the frames only once.
        if(this.editor.frameContainer.getChildCount() < 1 ) {
            this.editor.new LoadFramesTask().execute();
        }

    }
}
