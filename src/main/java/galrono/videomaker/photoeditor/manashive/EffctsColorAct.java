/*
 * Shows the stored colour in a preview and offers a grid of preset swatches plus a custom colour
 * dialog that starts from the stored colour. DeviceManager.init must run before the first read.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.andexert.library.RippleView;
import com.android.common.util.Utils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EffctsColorAct extends Activity {
    /**
     * Hex strings for Color.parseColor, where a grid position indexes this array, so position 2 is
     * #F44336.
     */
    static String[] colors = {"#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0"};
    View colorPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceManager.init(this);
        setContentView(R.layout.activity_color);
        colorPreview = findViewById(R.id.colorPreview);
        colorPreview.setBackgroundColor(DeviceManager.getColor());
        GridView grid = findViewById(R.id.grid);
        // Layout resource 0 is never inflated, because getView builds each swatch itself as a
        // plain coloured View.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = new View(EffctsColorAct.this);
                // A bare View has no height of its own, so the minimum keeps each cell 48 dp tall.
                swatch.setMinimumHeight(Utils.dpToPx(48));
                swatch.setBackgroundColor(Color.parseColor(colors[position]));
                return swatch;
            }
        });
        // Grid taps and the custom dialog's result go to listeners built on this activity. AppTest
        // expects both to store the colour and refresh colorPreview.
        grid.setOnItemClickListener(new ColorPickItemListener(this));
        findViewById(R.id.custom).setOnClickListener(
                view -> new AmbilWarnaDialog(this, DeviceManager.getColor(), new ColorPickerListener(this)).show());
        ((RippleView) findViewById(R.id.close)).setOnRippleCompleteListener(new RippleFinishListener(this));
    }
}
