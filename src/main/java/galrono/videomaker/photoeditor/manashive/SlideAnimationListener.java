/*
 * Chains the slideshow preview. Each slide animation carries its index: when a normal slide ends,
 * the next one starts, and after the last one playback ends and the first image is shown again. An
 * index equal to currentSlide marks the reset animation that the stop paths start with -1, and its
 * end only shows slide currentSlide + 1.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class SlideAnimationListener implements Animation.AnimationListener {
    final Photovideomakereditor editor;
    final int index;
    final ImageView view;
    final boolean loop;

    SlideAnimationListener(Photovideomakereditor editor, int index, ImageView view, boolean loop) {
        this.editor= editor;
        this.index = index;
        this.view = view;
        this.loop = loop;
    }

    public void onAnimationEnd(Animation animation) {
        // During play, currentSlide lags one behind the animating index, so inequality means a
        // normal slide ended.
        if(this.editor.currentSlide != this.index) {
            // Example with 3 bitmaps: when index 0 ends, currentSlide becomes 0 and slide 1
            // starts; index 2 fails 3 - 1 > 2, and playback ends.
            if(this.editor.bitmaps != null && this.editor.bitmaps.size() - 1 > this.index) {
                this.editor.currentSlide = this.index;
                this.editor.startSlide(this.view, this.index + 1, this.loop);
            } else {
                // With loop set, slide 0 starts before the reset below runs.
                if(this.loop) {
                    this.editor.startSlide(this.view, 0, this.loop);
                }

                this.editor.currentSlide = -1;
                this.editor.isPlaying = false;
                this.editor.playPauseButton.setImageResource(R.mipmap.m_play_btn);
                this.editor.previewImage.setVisibility(View.VISIBLE);
                if(this.editor.bitmaps != null && this.editor.bitmaps.size() > 0) {
                    // filterMode 0 shows the raw bitmap; any other value renders it through
                    // filterRenderer with filters.get(filterIndex).
                    if(this.editor.filterMode == 0) {
                        this.editor.previewImage.setImageBitmap(this.editor.bitmaps.get(0));
                    } else {
                        this.editor.filterRenderer.setFilter(this.editor.filters.get(this.editor.filterIndex));
                        this.editor.filterRenderer.setImage(this.editor.bitmaps.get(0));
                        this.editor.previewImage.setImageBitmap(this.editor.filterRenderer.getFilteredBitmap());
                    }
                }

                this.editor.previewImage.setVisibility(View.VISIBLE);
            }
        } else {
            // After a stop, currentSlide is -1, so this shows bitmaps.get(0); a null or empty list
            // leaves the current image.
            this.editor.previewImage.setVisibility(View.VISIBLE);
            if(this.editor.bitmaps != null && this.editor.bitmaps.size() > 0) {
                if(this.editor.filterMode == 0) {
                    this.editor.previewImage.setImageBitmap(this.editor.bitmaps.get(this.editor.currentSlide + 1));
                } else {
                    this.editor.filterRenderer.setFilter(this.editor.filters.get(this.editor.filterIndex));
                    this.editor.filterRenderer.setImage(this.editor.bitmaps.get(this.editor.currentSlide + 1));
                    this.editor.previewImage.setImageBitmap(this.editor.filterRenderer.getFilteredBitmap());
                }
            }
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
