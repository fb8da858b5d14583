/*
 * Halts the preview and dismisses the first-use hint. Running playback is stopped as in the other
 * stop paths. Then, while DeviceManager still reports the hint as pending, the flag is cleared,
 * the hint view is hidden and the editor view is shown.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class StopPlaybackClick implements View.OnClickListener {
    final  Photovideomakereditor editor;

    StopPlaybackClick(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        // When playback is already stopped, the slides, timer and music are left as they are.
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
            this.editor.controlMusic(Photovideomakereditor.music, this.editor.musicStart, 0);
        }

        // After the flag is cleared, later clicks skip this block.
        if(DeviceManager.isShowHint()) {
            DeviceManager.setShowHint(false);
            this.editor.hintView.setVisibility(View.GONE);
            this.editor.editorView.setVisibility(View.VISIBLE);
        }
    }
}
