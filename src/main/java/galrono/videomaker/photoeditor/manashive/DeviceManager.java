/*
 * Every getter and setter goes through one static SharedPreferences handle to a private file named
 * device. Setters use apply, so the write reaches disk later but later reads see it at once.
 */
package galrono.videomaker.photoeditor.manashive;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Keeps the first-run hint flag and the colour screen's colour in SharedPreferences; each screen
 * that uses it calls init with its Context first.
 */
public class DeviceManager {
    /**
     * Stays null until init runs, so any getter or setter called first throws a
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    public static int getColor() {
        // Gives white when no colour was ever stored.
        return prefs.getInt("color", Color.WHITE);
    }

    public static void setColor(int color) {
        prefs.edit().putInt("color", color).apply();
    }

    public static boolean isShowHint() {
        return prefs.getBoolean("showHint", true);
    }

    public static void setShowHint(boolean showHint) {
        prefs.edit().putBoolean("showHint", showHint).apply();
    }
}
