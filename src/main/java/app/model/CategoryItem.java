package app.model;

import android.content.SharedPreferences;

/**
 * One tile of the home category grid. name is the title.
 */
public class CategoryItem {
    /**
     * App preferences holding activity_performed and last_shown_time; assigned in
     * CopySketchApp.onCreate.
     */
    public static SharedPreferences preferences;
    public int id;
    public int iconRes;
    public String title;
    public String name;

    public CategoryItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.name = title;
    }
}
