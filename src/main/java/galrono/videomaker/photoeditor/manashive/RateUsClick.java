/*
 * Builds and shows the rate-us dialog from the music settings screen. The dialog has no title,
 * sits on a transparent window, is laid out from dialog_rate_us and cannot be cancelled by back or
 * an outside touch. The cancel text closes it through DismissClick, and the save text goes through
 * OpenMarketClick; each is given the dialog so it can dismiss it.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.common.util.Utils;

class RateUsClick implements View.OnClickListener {

    final MusicSettings settings;

    RateUsClick(MusicSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        final Dialog dialog = new Dialog(settings);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's current attributes, so only width, height and gravity change
        // below.
        lp.copyFrom(window.getAttributes());
        // Screens 720 or wider get a fixed width of 320dp, and narrower ones use MATCH_PARENT.
        if (Utils.getScreenWidth() >= 720) {
            lp.width = Utils.dpToPx(320);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvSave = dialog.findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(new DismissClick(this, dialog));
        tvSave.setOnClickListener(new OpenMarketClick(this, dialog));
        dialog.show();
    }
}
