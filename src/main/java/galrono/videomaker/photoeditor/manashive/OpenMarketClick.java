package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMarketClick implements View.OnClickListener {

    final RateUsClick rateUsClick;
    final Dialog dialog;

    OpenMarketClick(RateUsClick rateUsClick, Dialog dialog) {
        this.rateUsClick = rateUsClick;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Opens this app's store page through the market scheme; with no app store on the
        // device there is nothing to open, and the dialog just closes.
        Uri uri = Uri.parse("market://details?id=" + this.rateUsClick.settings.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.rateUsClick.settings.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        this.dialog.dismiss();
    }
}
