/*
 * Tracks the seek bar that sets how long each slide stays on screen. Each change first stops a
 * running preview the same way the play button does. It then stores progress + 2 seconds per
 * slide, recomputes totalDuration in milliseconds and refreshes the total-time label. Touch start
 * and touch stop do nothing.
 */
package galrono.videomaker.photoeditor.manashive;

import android.widget.SeekBar;

import java.text.ParseException;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Photovideomakereditor editor;

    PlaybackSeekListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    // The seek bar starts at two seconds per slide.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stopping first keeps the progress timer from running on against a bar maximum that was
        // set from the old totalDuration.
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
            this.editor.slideSecondsText.setText(String.valueOf(progress + 2));
            this.editor.slideSeconds = progress + 2;
            // Example: progress 3 gives 5 seconds; with imageCount 4 this is 5 * 4 = 20, then
            // 20000 ms.
            this.editor.totalDuration = this.editor.slideSeconds * this.editor.imageCount;
            this.editor.totalDuration *= 1000;

            try {
                // The label multiplies by bitmaps.size(); a ParseException from formatTime is only
                // printed, and the old text stays.
                this.editor.totalTimeText.setText(this.editor.formatTime(this.editor.slideSeconds * 1000 * this.editor.bitmaps.size()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            this.editor.slideSecondsText.setText(String.valueOf(progress + 2));
            this.editor.slideSeconds = progress + 2;
            this.editor.totalDuration = this.editor.slideSeconds * this.editor.imageCount;
            this.editor.totalDuration *= 1000;

            try {
                this.editor.totalTimeText.setText(this.editor.formatTime(this.editor.slideSeconds * 1000 * this.editor.bitmaps.size()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
