/*
 * Confirms the save dialog for a slideshow movie. The typed name is stored on the editor, then
 * checked for being empty or for clashing with an existing .mp4 in moviesDir(); each failure shows
 * a toast and refocuses the field. A valid name closes the dialog and starts the save task that
 * matches whether a frame is selected.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.common.util.Utils;

import java.io.File;

class SaveMovieClick implements View.OnClickListener {
    final Photovideomakereditor editor;
    final EditText text;
    final Dialog dialog;

    SaveMovieClick(Photovideomakereditor editor, EditText text, Dialog dialog) {
        this.editor = editor;
        this.text = text;
        this.dialog = dialog;
    }

    /**
     * Validates the movie name and leaves the dialog open on any failure.
     */
    public void onClick(View view) {
        boolean valid = true;
        // movieName is set before validation, so a rejected name still stays on the editor.
        this.editor.movieName = this.text.getText().toString();
        if (this.editor.movieName.equals("")) {
            Toast.makeText(this.editor.context, "Please Enter Movie Name.", Toast.LENGTH_SHORT).show();
            this.text.setFocusable(true);
            this.text.setSelected(true);
            valid = false;
        } else if (new File(editor.moviesDir(), editor.movieName + ".mp4").exists()) {
            Toast.makeText(this.editor.context, "Story Name Already Exist.", Toast.LENGTH_SHORT).show();
            this.text.setFocusable(true);
            this.text.setSelected(true);
            valid = false;
        }

        if (valid) {
            this.dialog.dismiss();
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if (Utils.frameIndex != -1) {
                this.editor.new SaveWithFrameTask().execute();
                return;
            } else {
                this.editor.new SaveWithoutFrameTask().execute();
                return;
            }
        }

    }
}
