package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing one category tile: its icon and thumbnail drawables, and the name and
 * id passed on to ViewAllCategoryImageActivity.
 */
public class MainCategoryModelNew {

    public int iconResId;

    public int thumbnailResId;

    public String categoryName;

    public int categoryId;
}
