/*
 * Keeps one filter and one image set by callers and renders them only when asked.
 */
package galrono.videomaker.photoeditor.manashive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Draws an image through a colour filter, a ColorMatrix, onto a new bitmap.
 */
class FilterRenderer {
    private ColorMatrix filter;
    private Bitmap image;

    void setFilter(ColorMatrix filter) {
        this.filter = filter;
    }

    void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Both setters must run first. Each call allocates a new ARGB bitmap of the same size and
     * leaves the source untouched, so callers get a fresh copy per slide.
     */
    Bitmap getFilteredBitmap() {
        Bitmap filtered = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter));
        new Canvas(filtered).drawBitmap(image, 0, 0, paint);
        return filtered;
    }
}
