/*
 * Robolectric tests of the story editor covering photo loading, playback timing, seconds per
 * slide, music picking and scrubbing, the first-run hint, tabs, frames, filters and saving. Saved
 * .mp4 files are decoded again with jcodec to check size, order, timing and colour. Background
 * AsyncTask work runs inline, so frame loading and saving finish before the next line runs. Photos
 * are solid colours, so one pixel or chroma sample shows which slide or filter is on screen.
 */
package galrono.videomaker.photoeditor.manashive;

import static galrono.videomaker.photoeditor.manashive.Screens.animate;
import static galrono.videomaker.photoeditor.manashive.Screens.closeWithRipple;
import static galrono.videomaker.photoeditor.manashive.Screens.drawFrames;
import static galrono.videomaker.photoeditor.manashive.Screens.edit;
import static galrono.videomaker.photoeditor.manashive.Screens.openEditor;
import static galrono.videomaker.photoeditor.manashive.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.android.common.util.Utils;
import com.android.effctsphotovideoaudio.audiorelated.EffctsMusicSelect;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void runBackgroundTasksInline() {
        // The inline executor runs doInBackground on the calling thread, so results are ready when
        // the click returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static Photovideomakereditor editWithFrames(int... colors) throws Exception {
        Photovideomakereditor editor = edit(colors);
        // Tab 4 shows the frame strip and starts filling it, and idling runs any cell adders that
        // were posted.
        editor.findViewById(R.id.tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static int thumbBackground(Photovideomakereditor editor, int position) {
        // The top-left pixel of the cell's background tells frame_select from frame_unselect
        // without knowing either image's colours.
        return ((BitmapDrawable) editor.thumbBackgrounds.get(position).getBackground()).getBitmap().getPixel(0, 0);
    }

    static File save(Photovideomakereditor editor, String name) {
        // Touches the save ripple and draws 60 frames so the ripple finishes before the latest
        // dialog is read.
        touch(editor.findViewById(R.id.save), 5, 5);
        drawFrames(editor.getWindow().getDecorView(), 60);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.movieName)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the expected path whether or not the save wrote it, so callers check the toast.
        return new File(editor.moviesDir(), name + ".mp4");
    }

    // A pixel's red-difference chroma (Cr) in a decoded movie frame, 0 for grey.
    static int redChroma(Picture frame, int x, int y) {
        // Cr is stored at half width and half height, so (160, 160) reads row 80, column 80 of
        // plane 2. Values are signed: red is strongly positive, while green and blue are negative.
        return frame.getPlaneData(2)[y / 2 * frame.getPlaneWidth(2) + x / 2];
    }

    static int previewPixel(Photovideomakereditor editor) {
        // Pixel (1, 1) of whatever bitmap the preview shows.
        return ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void opensWithThePickedPhotos() throws Exception {
        Photovideomakereditor editor = openEditor(Color.RED, Color.BLUE);
        assertEquals(2, editor.imageCount);
        assertEquals(Color.BLUE, editor.bitmaps.get(1).getPixel(0, 0));
        assertEquals(Color.RED, previewPixel(editor));
        // Two slides at the default 2 s each.
        assertEquals(4000, editor.totalDuration);
        assertEquals("00:04", editor.totalTimeText.getText().toString());
    }

    @Test
    public void playShowsEachSlideAndPauseStops() throws Exception {
        // Frames come only as the test's clock moves, so the show can be watched slide by slide.
        ShadowChoreographer.setPaused(true);
        Photovideomakereditor editor = edit(Color.RED, Color.BLUE);
        // Starts the show, with the bar's max set to the total length.
        editor.playPauseButton.performClick();
        assertTrue(editor.isPlaying);
        assertEquals(4000, editor.playProgress.getMax());
        assertEquals(Color.RED, previewPixel(editor));
        // Gives the java.util.Timer thread, which ticks every 100 ms, real time to move the
        // progress bar at least once.
        Thread.sleep(350);
        // Runs 2100 ms of the 2000 ms fade, which ends slide 0 and moves to slide 1.
        animate(editor.previewImage, 2100);
        assertTrue(editor.playProgress.getProgress() >= 100);
        assertEquals(0, editor.currentSlide);
        assertEquals(Color.BLUE, previewPixel(editor));
        // The last fade ends the show and the preview returns to the first photo.
        animate(editor.previewImage, 2100);
        assertFalse(editor.isPlaying);
        assertEquals(Color.RED, previewPixel(editor));

        // Play then pause is expected to reset progress to 0 and currentSlide to -1.
        editor.playPauseButton.performClick();
        editor.playPauseButton.performClick();
        assertFalse(editor.isPlaying);
        assertEquals(0, editor.playProgress.getProgress());
        assertEquals(-1, editor.currentSlide);
    }

    @Test
    public void secondsPerSlideSetTheLengthAndStopPlayback() throws Exception {
        Photovideomakereditor editor = edit(Color.RED, Color.BLUE);
        editor.playPauseButton.performClick();
        ((SeekBar) editor.findViewById(R.id.slideSeekBar)).setProgress(3);
        // The test expects progress 3 to mean 5 s per slide, so two slides last 10000 ms. It also
        // expects the change to stop playback.
        assertFalse(editor.isPlaying);
        assertEquals("5", editor.slideSecondsText.getText().toString());
        assertEquals(10000, editor.totalDuration);
        assertEquals("00:10", editor.totalTimeText.getText().toString());
    }

    @Test
    public void pickedMusicPlaysFromTheChosenStart() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        File song = new File(folder, "song.mp3");
        // One matching and one non-matching file, so the music list must show exactly one entry.
        song.createNewFile();
        new File(folder, "notes.txt").createNewFile();
        // Tells the shadow player the song lasts 90000 ms with no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Photovideomakereditor editor = edit(Color.RED);

        editor.findViewById(R.id.music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(912356, pick.requestCode);
        EffctsMusicSelect select = Robolectric.buildActivity(EffctsMusicSelect.class, pick.intent).setup().get();
        assertEquals(1, select.getListAdapter().getCount());
        select.getListView().performItemClick(null, 0, 0);
        // Passes the picker's result back the way the system would.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(90000, editor.musicSeekBar.getMax());

        // Touching the middle of the bar picks roughly half of 90000 ms, and the bound is loose to
        // allow for the bar's padding.
        touch(editor.musicSeekBar, editor.musicSeekBar.getWidth() / 2f, 5);
        assertTrue(editor.musicStart > 20000);
        assertEquals(editor.formatTime(editor.musicStart), editor.musicStartText.getText().toString());
        editor.playPauseButton.performClick();
        MediaPlayer music = Photovideomakereditor.music;
        assertTrue(music.isPlaying());
        // Pausing is expected to leave the track at the chosen start.
        editor.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(music.isPlaying());
        assertEquals(editor.musicStart, music.getCurrentPosition());
        // The player is static, so it is cleared to keep later tests independent.
        Photovideomakereditor.music = null;
    }

    @Test
    public void hintShowsUntilDismissed() throws Exception {
        // A fresh preference file shows the hint first.
        Photovideomakereditor first = openEditor(Color.RED);
        assertEquals(View.VISIBLE, first.hintView.getVisibility());
        assertEquals(View.GONE, first.editorView.getVisibility());
        first.hintView.performClick();
        assertEquals(View.GONE, first.hintView.getVisibility());
        assertEquals(View.VISIBLE, first.editorView.getVisibility());
        // Dismissal is stored, so the next editor starts without the hint.
        assertEquals(View.GONE, openEditor(Color.RED).hintView.getVisibility());
    }

    @Test
    public void backRippleLeavesTheEditor() throws Exception {
        closeWithRipple(edit(Color.RED), R.id.back);
    }

    @Test
    public void eachTabShowsItsPanelAlone() throws Exception {
        Photovideomakereditor editor = edit(Color.RED);
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        for (int tab = 0; tab < tabs.length; tab++) {
            editor.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < tabs.length; panel++) {
                // Exactly one panel is visible, the one that matches the tab.
                assertEquals(panel == tab, editor.panels[panel].getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void framesLoadOnlyOnce() throws Exception {
        Photovideomakereditor editor = editWithFrames(Color.RED);
        // The test expects three frame assets.
        assertEquals(3, editor.thumbContainer.getChildCount());
        editor.findViewById(R.id.tab1).performClick();
        editor.findViewById(R.id.tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening tab 4 adds no duplicates to the strip or to thumbItems.
        assertEquals(3, editor.thumbContainer.getChildCount());
        assertEquals(3, editor.thumbItems.size());
    }

    @Test
    public void chosenFrameIsMarkedAndNoFrameClearsIt() throws Exception {
        Photovideomakereditor editor = editWithFrames(Color.RED);
        int unselected = thumbBackground(editor, 0);
        // Choosing frame 1 is expected to mark only that cell and inset the preview by a tenth of
        // the overlay.
        editor.thumbLayouts.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Utils.frameIndex);
        assertNotEquals(unselected, thumbBackground(editor, 1));
        assertEquals(unselected, thumbBackground(editor, 0));
        FrameLayout.LayoutParams inside = (FrameLayout.LayoutParams) editor.previewImage.getLayoutParams();
        assertEquals(editor.frameOverlay.getWidth() / 10, inside.leftMargin);
        // A positive top margin shows the overlay already had a laid-out height.
        assertTrue(inside.topMargin > 0);

        // No-frame is expected to clear the shared index, the marks, the overlay bitmap and the
        // inset.
        editor.findViewById(R.id.noFrame).performClick();
        assertEquals(-1, Utils.frameIndex);
        assertEquals(unselected, thumbBackground(editor, 1));
        assertNull(((BitmapDrawable) editor.frameOverlay.getDrawable()).getBitmap());
        assertEquals(0, ((FrameLayout.LayoutParams) editor.previewImage.getLayoutParams()).leftMargin);
    }

    @Test
    public void filterChangesThePreview() throws Exception {
        Photovideomakereditor editor = edit(Color.RED);
        // filter1 is the greyscale matrix, so the red and blue channels come out equal.
        editor.findViewById(R.id.filter1).performClick();
        int grey = previewPixel(editor);
        assertNotEquals(Color.RED, grey);
        assertEquals(Color.red(grey), Color.blue(grey));
        editor.findViewById(R.id.filter0).performClick();
        assertEquals(Color.RED, previewPixel(editor));
    }

    @Test
    public void savesTheSlidesInOrderAsAnMp4UnderANewName() throws Exception {
        Photovideomakereditor editor = edit(Color.RED, Color.BLUE);
        // An empty name is refused: a toast appears, the dialog stays open and nothing is written.
        save(editor, "");
        assertEquals("Please Enter Movie Name.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, editor.moviesDir().list().length);
        File movie = save(editor, "trip");
        assertEquals("Story saved to " + movie.getPath(), ShadowToast.getTextOfLatestToast());
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(movie));
        // The grabber reuses its picture, so each frame is read before the next.
        Picture frame = grab.getNativeFrame();
        assertEquals(Photovideomakereditor.MOVIE_SIZE, frame.getWidth());
        assertEquals(Photovideomakereditor.MOVIE_SIZE, frame.getHeight());
        // The red photo gives strongly positive Cr.
        assertTrue(redChroma(frame, 160, 160) > 60);
        PictureWithMetadata second = grab.getNativeFrameWithMetadata();
        // At 1/slideSeconds frames per second, the second frame starts at slideSeconds.
        assertEquals(editor.slideSeconds, second.getTimestamp(), 0.01);
        // The blue second slide gives negative Cr.
        assertTrue(redChroma(second.getPicture(), 160, 160) < 0);
        // There are only two slides, so no third frame exists.
        assertNull(grab.getNativeFrame());

        long saved = movie.length();
        // Saving under the same name is refused and leaves the file's length unchanged.
        save(editor, "trip");
        assertEquals("Story Name Already Exist.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(saved, movie.length());
    }

    @Test
    public void savesTheChosenFrameOverEachSlide() throws Exception {
        Photovideomakereditor editor = editWithFrames(Color.GREEN);
        // Frame 2 is drawn over a green slide.
        editor.thumbLayouts.get(2).performClick();
        Picture framed = FrameGrab.createFrameGrab(NIOUtils.readableChannel(save(editor, "framed"))).getNativeFrame();
        // Near the left edge, at x = 8, the test expects the frame's border to be strongly red.
        // The middle still shows green, with strongly negative Cr.
        assertTrue(redChroma(framed, 8, 160) > 60);
        assertTrue(redChroma(framed, 160, 160) < -60);
    }
}
