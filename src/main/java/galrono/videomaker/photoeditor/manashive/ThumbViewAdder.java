/*
 * Builds one tile of the editor's thumbnail strip for ThumbnailBuilder. The inflated lay_thumb
 * view is wrapped in a centered, padded 150 by 150 container, and its image is loaded from
 * thumbItems at position. Its clickable layout is tagged and registered, and its background is
 * marked selected or not by comparing position with selectedFrame.
 */
package galrono.videomaker.photoeditor.manashive;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.common.util.ThumbItem;

class ThumbViewAdder implements Runnable {

    final Photovideomakereditor.ThumbnailBuilder holder;
    final int position;

    ThumbViewAdder(Photovideomakereditor.ThumbnailBuilder thumb, int pos) {
        this.holder = thumb;
        this.position = pos;
    }

    public void run() {
        LinearLayout img_layout = new LinearLayout(this.holder.editor.getApplicationContext());
        // 150 by 150 is in pixels, so the tile's physical size changes with screen density.
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(150, 150);
        img_layout.setLayoutParams(imgParam);
        img_layout.setGravity(Gravity.CENTER);
        img_layout.setPadding(5, 5, 5, 5);
        View view = this.holder.editor.getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout ll = view.findViewById(R.id.llThumb);
        ImageView iv = view.findViewById(R.id.ivThumb);
        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        thumbParams.setMargins(6, 6, 8, 8);
        iv.setLayoutParams(thumbParams);
        ThumbItem thumbObj = this.holder.editor.thumbItems.get(this.position);
        this.holder.editor.imageLoader.displayImage(thumbObj.path, iv, this.holder.editor.imageOptions);
        // The tag is the position as a string, e.g. "3", which lets the shared thumbClickListener
        // tell tiles apart.
        ll.setTag(this.position + "");
        ll.setOnClickListener(this.holder.editor.thumbClickListener);
        this.holder.editor.thumbLayouts.add(ll);
        img_layout.addView(view);
        this.holder.editor.thumbContainer.addView(img_layout);
        // ClearSelectionClick walks this list to mark every tile unselected.
        this.holder.editor.thumbBackgrounds.add((LinearLayout) iv.getParent());
        // selectedFrame -1 matches no position, so every tile starts unselected.
        if (this.position == this.holder.editor.selectedFrame) {
            ((LinearLayout) iv.getParent()).setBackgroundResource(R.mipmap.frame_select);
        } else {
            ((LinearLayout) iv.getParent()).setBackgroundResource(R.mipmap.frame_unselect);
        }
    }
}
