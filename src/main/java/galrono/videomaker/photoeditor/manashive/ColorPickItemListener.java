/*
 * Applies a preset color picked from a list, storing it through DeviceManager and repainting the
 * preview swatch from the stored value.
 */
package galrono.videomaker.photoeditor.manashive;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorPickItemListener implements AdapterView.OnItemClickListener {
   final EffctsColorAct activity;

   ColorPickItemListener(EffctsColorAct activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Each colors entry must parse, because Color.parseColor throws IllegalArgumentException
      // otherwise.
      DeviceManager.setColor(Color.parseColor(EffctsColorAct.colors[position]));
      this.activity.colorPreview.setBackgroundColor(DeviceManager.getColor());
   }
}
