package drawing.trace.sketch.draw.anything;

import android.content.SharedPreferences;

/**
 * The app's preferences under the name ShareActivity uses; CopySketchApp assigns it the same
 * SharedPreferences as CategoryItem.preferences.
 */
public final class AppPreferences {
    public static SharedPreferences preferences;
}
