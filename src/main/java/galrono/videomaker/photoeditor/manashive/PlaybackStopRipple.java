/*
 * Once the ripple animation completes, stops any running preview (slides reset, timer cancelled,
 * bar zeroed, music code 0) and then opens the editor's save dialog.
 */
package galrono.videomaker.photoeditor.manashive;

import com.andexert.library.RippleView;

class PlaybackStopRipple implements RippleView.OnRippleCompleteListener {
    final Photovideomakereditor editor;

    PlaybackStopRipple(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete(RippleView rippleView) {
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

        // This line is reached whether or not playback was running, so the save dialog always
        // opens, after any playback has been halted.
        this.editor.showSaveDialog();
    }
}
