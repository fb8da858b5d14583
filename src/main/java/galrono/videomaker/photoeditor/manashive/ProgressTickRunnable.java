/*
 * Advances the progress bar by seekStep per tick on the UI thread; reaching totalDuration exactly
 * resets the bar, sends music code 0 and cancels the timer.
 */
package galrono.videomaker.photoeditor.manashive;

import android.util.Log;

class ProgressTickRunnable implements Runnable {

    final ProgressTimerTask task;

    ProgressTickRunnable(ProgressTimerTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.editor.seekPosition += task.editor.seekStep;
        task.editor.playProgress.setProgress(task.editor.seekPosition);
        Log.e("", "=== SeekIndex " + task.editor.seekPosition);
        // Example: with step 100 and a total of 20000, tick 200 ends the run.
        if(task.editor.seekPosition == task.editor.totalDuration) {
            task.editor.playProgress.setProgress(0);
            task.editor.controlMusic(Photovideomakereditor.music, task.editor.musicStart, 0);
            if(task.editor.timer != null) {
                task.editor.timer.cancel();
            }
        }
    }
}
