package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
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
        // Window feature 1 is FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate_us);
        // The dialog is not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Screens 720 or wider get a fixed width of 320dp, and narrower ones use MATCH_PARENT
        // (-1).
        if (Utils.getScreenWidth() >= 720) {
            lp.width = Utils.dpToPx(320);
        } else {
            lp.width = -1;
        }
        // -2 is WRAP_CONTENT, and gravity 1 is CENTER_HORIZONTAL.
        lp.height = -2;
        lp.gravity = 1;
        window.setAttributes(lp);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(new DismissClick(this, dialog));
        tvSave.setOnClickListener(new OpenMarketClick(this, dialog));
        dialog.show();
    }
}
