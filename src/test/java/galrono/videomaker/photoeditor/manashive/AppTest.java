/*
 * Robolectric tests that walk the app's screens end to end: launcher to home, the drawer, the
 * photo picker result, the settings rate dialog and the colour screen. They drive real views and
 * the main looper, and use the Screens helpers to open screens from home, touch views and let
 * ripples and animations run to the end.
 */
package galrono.videomaker.photoeditor.manashive;

import static galrono.videomaker.photoeditor.manashive.Screens.closeWithRipple;
import static galrono.videomaker.photoeditor.manashive.Screens.drawFrames;
import static galrono.videomaker.photoeditor.manashive.Screens.openFromHome;
import static galrono.videomaker.photoeditor.manashive.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherOpensHomeAndFinishes() {
        EffctsLuncherApps launcher = Robolectric.setupActivity(EffctsLuncherApps.class);
        // The launcher is still up during the splash delay.
        assertFalse(launcher.isFinishing());
        // Runs the runnable posted with SPLASH_MILLIS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EffctsLuncherApps.SPLASH_MILLIS));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LiveStoryTabSelect.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Starts home from the exact intent the launcher sent, to check that it sets up.
        Robolectric.buildActivity(LiveStoryTabSelect.class, next).setup();
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        LiveStoryTabSelect home = Robolectric.setupActivity(LiveStoryTabSelect.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        View screen = home.getWindow().getDecorView();
        // android.R.id.home is the action bar's home button, which the drawer toggle handles.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Draws 40 frames so the drawer's slide animation can finish before the check.
        drawFrames(screen, 40);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        drawFrames(screen, 40);
        // Uses isDrawerVisible rather than isDrawerOpen, so a drawer that is still sliding shut
        // also fails.
        assertFalse(drawer.isDrawerVisible(Gravity.START));
    }

    @Test
    public void pickedPhotosOpenTheEditor() {
        LiveStoryTabSelect home = Robolectric.setupActivity(LiveStoryTabSelect.class);
        home.findViewById(R.id.create).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri first = Uri.parse("file:///a.png");
        Uri second = Uri.parse("file:///b.png");
        Intent result = new Intent();
        // Two items in ClipData, the multi-select form, to check that both arrive in order.
        result.setClipData(ClipData.newRawUri("photos", first));
        result.getClipData().addItem(new ClipData.Item(second));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Photovideomakereditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(first, second), editor.getParcelableArrayListExtra(Photovideomakereditor.EXTRA_URIS));
    }

    @Test
    public void settingsRateOpensTheStoreAndCancelOnlyCloses() {
        MusicSettings settings = openFromHome(R.id.settings, MusicSettings.class);
        settings.findViewById(R.id.rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSave).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link carries this app's package name.
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
        // From here, an intent that no activity can handle makes startActivity throw, as when no
        // store app is installed. The third tap checks that the dialog still closes without a
        // crash.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSave).performClick();
        assertFalse(dialog.isShowing());
        closeWithRipple(settings, R.id.close);
    }

    @Test
    public void chosenColourStaysForTheNextScreen() {
        EffctsColorAct colour = openFromHome(R.id.colour, EffctsColorAct.class);
        GridView grid = colour.findViewById(R.id.grid);
        // Taps position 2 of the preset list.
        grid.performItemClick(null, 2, 2);
        int swatch = Color.parseColor(EffctsColorAct.colors[2]);
        assertEquals(swatch, ((ColorDrawable) colour.colorPreview.getBackground()).getColor());

        colour.findViewById(R.id.custom).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Lets the dialog lay out so the hue view has a height to touch.
        shadowOf(Looper.getMainLooper()).idle();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // Touching halfway down the hue bar picks a hue different from the swatch.
        touch(hue, 5, hue.getHeight() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted dialog callbacks before the stored colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        int custom = DeviceManager.getColor();
        assertNotEquals(swatch, custom);

        // A fresh colour screen reads the stored custom colour back.
        EffctsColorAct again = openFromHome(R.id.colour, EffctsColorAct.class);
        assertEquals(custom, ((ColorDrawable) again.colorPreview.getBackground()).getColor());
        closeWithRipple(again, R.id.close);
    }
}
