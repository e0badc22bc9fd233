package drawing.trace.sketch.draw.anything;

import android.content.SharedPreferences;

/**
 * The app's preferences as ShareActivity reads them; CopySketchApp assigns it the same
 * SharedPreferences as CategoryItem.preferences.
 */
public final class AppPreferences {
    public static SharedPreferences preferences;
}
