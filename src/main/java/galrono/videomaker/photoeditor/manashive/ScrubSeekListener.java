/*
 * Sets where the music starts from a seek bar, acting only when the thumb is released. A running
 * preview is stopped and reset; then the released position becomes musicStart, is mirrored onto
 * musicSeekBar and is shown as formatted time.
 */
package galrono.videomaker.photoeditor.manashive;

import android.widget.SeekBar;

import java.text.ParseException;

class ScrubSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Photovideomakereditor editor;

    ScrubSeekListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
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

        // Every shown controlMusic call receives musicStart, so later play and stop calls use this
        // position.
        this.editor.musicStart = seekBar.getProgress();
        this.editor.musicSeekBar.setProgress(seekBar.getProgress());

        try {
            // A ParseException is only printed, and the label keeps its old text.
            this.editor.musicStartText.setText(this.editor.formatTime(seekBar.getProgress()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
