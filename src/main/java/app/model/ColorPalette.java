package app.model;

import java.util.ArrayList;

import drawing.trace.sketch.draw.anything.Model.ColorModel;
import drawing.trace.sketch.draw.anything.Util.BindEditing;

/**
 * The colour palette of the drawing pad and the trace background dialog: the 40 default colours,
 * as a new list on every call.
 */
public final class ColorPalette {

    public static ArrayList<ColorItem> defaultColors() {
        ArrayList<ColorItem> colors = new ArrayList<>();
        for (ColorModel colorModel : BindEditing.getDefaultColors()) {
            colors.add(new ColorItem(colorModel.colorCode));
        }
        return colors;
    }
}
