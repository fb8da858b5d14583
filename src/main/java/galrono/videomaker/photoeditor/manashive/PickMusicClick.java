/*
 * Opens the music picker from the editor. A running preview is stopped and reset first, with
 * controlMusic given code 3 instead of the 0 used by the other stop paths. Then EffctsMusicSelect
 * starts for a result, and a loaded interstitial ad is shown.
 */
package galrono.videomaker.photoeditor.manashive;

import android.content.Intent;
import android.view.View;

import com.android.effctsphotovideoaudio.audiorelated.EffctsMusicSelect;

class PickMusicClick implements View.OnClickListener {
    final Photovideomakereditor editor;

    PickMusicClick(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        if(this.editor.isPlaying) {
            this.editor.isPlaying = false;
            if(this.editor.bitmaps.size() > 0) {
                this.editor.playPauseButton.setImageResource(R.mipmap.m_play_btn);
                this.editor.currentSlide = -1;
                this.editor.startSlide(this.editor.previewImage, this.editor.currentSlide, false);
            }

            if(this.editor.timer != null) {
                this.editor.timer.cancel();
            }

            this.editor.playProgress.setProgress(0);
            this.editor.controlMusic(Photovideomakereditor.music, this.editor.musicStart, 3);
        }

        Intent intent = new Intent(this.editor, EffctsMusicSelect.class);
        // The editor's onActivityResult has to check request code 912356 to receive the picked
        // track.
        this.editor.startActivityForResult(intent, 912356);
        if(this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }

    }
}
