/*
 * Takes the result of the free color picker dialog: OK stores the picked color through
 * DeviceManager and shows it on the preview swatch, while cancel changes nothing.
 */
package galrono.videomaker.photoeditor.manashive;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final EffctsColorAct activity;

    ColorPickerListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        DeviceManager.setColor(color);
        this.activity.colorPreview.setBackgroundColor(DeviceManager.getColor());
    }
}
