/*
 * Cancel action for the rate-us dialog built by RateUsClick: the click only dismisses the dialog
 * and opens no store page.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
import android.view.View;

class DismissClick implements View.OnClickListener {
    final RateUsClick rateUsClick;
    final Dialog dialog;

    DismissClick(RateUsClick rateUsClick, Dialog dialog) {
        this.rateUsClick = rateUsClick;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
