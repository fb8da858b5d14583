/*
 * Closes the dialog it was built with when the attached view is clicked; nothing else in the
 * editor changes.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
import android.view.View;

class DialogDismissClick implements View.OnClickListener {

     final Photovideomakereditor editor;
     final Dialog dialog;

    DialogDismissClick(Photovideomakereditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
