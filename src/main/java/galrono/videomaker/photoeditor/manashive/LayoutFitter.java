/*
 * Sets prepared layout parameters on the editor's preview image and stretches the image to fill
 * them, as a Runnable the caller can schedule.
 */
package galrono.videomaker.photoeditor.manashive;

import android.widget.FrameLayout;
import android.widget.ImageView;

class LayoutFitter implements Runnable {
    final Photovideomakereditor editor;
    final FrameLayout.LayoutParams params;

    LayoutFitter(Photovideomakereditor editor, FrameLayout.LayoutParams params) {
        this.editor = editor;
        this.params = params;
    }

    public void run() {
        this.editor.previewImage.setLayoutParams(this.params);
        this.editor.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
