package com.bumptech.glide;

import java.util.ArrayList;

import app.model.ColorItem;
import drawing.trace.sketch.draw.anything.Model.ColorModel;
import drawing.trace.sketch.draw.anything.Util.BindEditing;

/**
 * The colour palette of the drawing pad and the trace background dialog: the 40 default colours,
 * as a new list on every call.
 */
public final class f_2 {

    public static ArrayList<ColorItem> b() {
        ArrayList<ColorItem> colors = new ArrayList<>();
        for (ColorModel colorModel : BindEditing.getDefaultColors()) {
            colors.add(new ColorItem(colorModel.colorCode));
        }
        return colors;
    }
}
