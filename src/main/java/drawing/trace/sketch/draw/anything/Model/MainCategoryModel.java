package drawing.trace.sketch.draw.anything.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing a main category holding a list of items.
 */
public class MainCategoryModel {

    public final List categories;

    /**
     * The list is kept by reference, not copied, so later changes by the caller show here.
     */
    public MainCategoryModel(ArrayList categories) {
        this.categories = categories;
    }
}
