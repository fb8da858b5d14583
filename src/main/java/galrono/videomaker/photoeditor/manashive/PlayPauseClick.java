/*
 * Toggles slideshow preview playback from the play/pause button. Stopping resets the slide index,
 * timer, progress bar and music; starting sets the bar's maximum to totalDuration in milliseconds,
 * begins the slides and starts the progress timer.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;

class PlayPauseClick implements View.OnClickListener {

    final Photovideomakereditor editor;

    PlayPauseClick(Photovideomakereditor editor) {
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
            this.editor.controlMusic(Photovideomakereditor.music, this.editor.musicStart, 0);
        } else {
            // With no bitmaps, the play flag and slides are left alone, yet the music and the
            // progress timer below still start.
            if(this.editor.bitmaps.size() > 0) {
                this.editor.isPlaying = true;
                this.editor.playProgress.setProgress(0);
                this.editor.playProgress.setMax(this.editor.totalDuration);
                this.editor.playPauseButton.setImageResource(R.mipmap.m_pause_btn);
                // After a stop, currentSlide is -1, so playback begins at slide 0.
                this.editor.startSlide(this.editor.previewImage, this.editor.currentSlide + 1, false);
            }

            this.editor.controlMusic(Photovideomakereditor.music, this.editor.musicStart, 1);
            this.editor.startProgressTimer();
        }

    }
}
