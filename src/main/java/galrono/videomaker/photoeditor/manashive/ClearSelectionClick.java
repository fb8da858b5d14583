/*
 * Clears the chosen frame from the slideshow preview. A running preview is stopped first: slides
 * are reset, the progress timer is cancelled, the bar is zeroed and controlMusic gets code 0, as
 * in the other stop paths. Then the frame indexes are cleared, every thumbnail is drawn
 * unselected, and the preview image goes back to a full-size stretched layout with no overlay
 * bitmap.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.common.util.Utils;

class ClearSelectionClick implements View.OnClickListener {
    final Photovideomakereditor editor;

    ClearSelectionClick(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        if(this.editor.isPlaying) {
            this.editor.isPlaying = false;
            if(this.editor.bitmaps.size() > 0) {
                this.editor.playPauseButton.setImageResource(R.mipmap.m_play_btn);
                // With currentSlide at -1, the next play press starts at slide currentSlide + 1 =
                // 0.
                this.editor.currentSlide = -1;
                this.editor.startSlide(this.editor.previewImage, this.editor.currentSlide, false);
            }

            if(this.editor.timer != null) {
                this.editor.timer.cancel();
            }

            this.editor.playProgress.setProgress(0);
            this.editor.controlMusic(Photovideomakereditor.music, this.editor.musicStart, 0);
        }

        // SaveMovieClick also reads Utils.frameIndex and picks the frame-less save task when it is
        // -1.
        Utils.frameIndex = -1;
        this.editor.selectedFrame = -1;

        for(int i = 0; i < this.editor.thumbBackgrounds.size(); ++i) {
            this.editor.thumbBackgrounds.get(i).setBackgroundResource(R.mipmap.frame_unselect);
        }

        // MATCH_PARENT in both directions undoes any sizing set for a frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.editor.previewImage.setLayoutParams(params);
        this.editor.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.editor.frameOverlay.setImageBitmap(null);
    }
}
