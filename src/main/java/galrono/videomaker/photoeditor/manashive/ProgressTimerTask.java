/*
 * Runs on the Timer's thread and forwards each tick to ProgressTickRunnable on the UI thread,
 * where views may be changed.
 */
package galrono.videomaker.photoeditor.manashive;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final Photovideomakereditor editor;

    ProgressTimerTask(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void run() {
        editor.runOnUiThread(new ProgressTickRunnable(this));
    }
}
