/*
 * Test helpers that open the app's screens under Robolectric and play the device's part: they
 * advance the main looper's clock in 16 ms steps, draw frames, send taps and answer the photo
 * picker. openFromHome and openEditor both start the home screen, click one of its buttons, take
 * the Intent that click started and build the next activity from it. edit then dismisses the
 * editor's hint. closeWithRipple checks that the screen is finishing only after 60 frames, about
 * 960 ms of clock, have been drawn.
 */
package galrono.videomaker.photoeditor.manashive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/** Opens the screens as the app does, and does the device's part that Robolectric leaves out. */
final class Screens {

    // Robolectric draws no frames: advance the clock and draw, as the device would.
    static void drawFrames(View view, int frames) {
        // One 480x800 bitmap is reused for every frame and its pixels are never read; the draw
        // call only runs the view's drawing code at the new clock time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.draw(canvas);
        }
    }

    // The same for a view Animation: advance the clock and ask the Animation for its next step.
    static void animate(View view, int millis) {
        // The clock moves in whole 16 ms steps, so millis 100 gives seven steps at 0, 16 and so on
        // up to 96, which is 112 ms.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Animation animation = view.getAnimation();
            if (animation != null) {
                // The result is thrown away; asking for the step at the current time is what moves
                // the Animation on and calls its start and end listeners.
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            }
        }
    }

    static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, with the UP event time 50 ms later, make a tap; the
        // looper clock itself is not moved.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void closeWithRipple(Activity screen, int rippleId) {
        touch(screen.findViewById(rippleId), 5, 5);
        drawFrames(screen.getWindow().getDecorView(), 60);
        assertTrue(screen.isFinishing());
    }

    static <T extends Activity> T openFromHome(int buttonId, Class<T> screen) {
        LiveStoryTabSelect home = Robolectric.setupActivity(LiveStoryTabSelect.class);
        home.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Picks photos of the given colours on the home screen and opens the editor that it starts. */
    static Photovideomakereditor openEditor(int... colors) throws IOException {
        LiveStoryTabSelect home = Robolectric.setupActivity(LiveStoryTabSelect.class);
        home.findViewById(R.id.create).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // It stays null until the first colour, so with no colours the result Intent carries no
        // ClipData.
        ClipData clip = null;
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            // Files are named by position, 0.png, 1.png and so on, and each call overwrites them.
            File file = new File(home.getCacheDir(), i + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("photos", new String[] {"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The picker's answer goes back to the home screen as RESULT_OK, and the editor is opened
        // from the next Intent the home screen starts.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Photovideomakereditor.class, open).setup().get();
    }

    /** The editor past its first-run hint. */
    static Photovideomakereditor edit(int... colors) throws IOException {
        Photovideomakereditor editor = openEditor(colors);
        editor.hintView.performClick();
        return editor;
    }
}
