/*
 * Supplies the app's built-in palette: one static method builds a list of ColorModel objects from
 * fixed hex strings in a set order. The class keeps no state, so each call is independent of
 * earlier ones.
 */
package drawing.trace.sketch.draw.anything.Util;

import drawing.trace.sketch.draw.anything.Model.ColorModel;

import java.util.ArrayList;

public class BindEditing {

    /**
     * Builds a new ArrayList holding 40 new ColorModel entries on every call, so a caller can add,
     * remove or reorder items without changing what later callers receive.
     */
    public static ArrayList<ColorModel> getDefaultColors() {
        ArrayList<ColorModel> colorList = new ArrayList<>();
        // Entries are appended in this order, so a color's list index is its position here and
        // inserting a line shifts every later index; hex strings keep their letter case as
        // written, lowercase here and uppercase below.
        colorList.add(new ColorModel("#ffffff"));
        colorList.add(new ColorModel("#000000"));
        colorList.add(new ColorModel("#FF8A80"));
        colorList.add(new ColorModel("#B388FF"));
        colorList.add(new ColorModel("#1E88E5"));
        colorList.add(new ColorModel("#03A9F4"));
        colorList.add(new ColorModel("#00BCD4"));
        colorList.add(new ColorModel("#009688"));
        colorList.add(new ColorModel("#69F0AE"));
        colorList.add(new ColorModel("#B2FF59"));
        colorList.add(new ColorModel("#FFD180"));
        colorList.add(new ColorModel("#9E9E9E"));
        colorList.add(new ColorModel("#B0BEC5"));
        colorList.add(new ColorModel("#808000"));
        colorList.add(new ColorModel("#00FF00"));
        colorList.add(new ColorModel("#00FFFF"));
        colorList.add(new ColorModel("#FF00FF"));
        colorList.add(new ColorModel("#000080"));
        colorList.add(new ColorModel("#303242"));
        colorList.add(new ColorModel("#394359"));
        colorList.add(new ColorModel("#F2BE8D"));
        colorList.add(new ColorModel("#BA6C65"));
        colorList.add(new ColorModel("#A45FBE"));
        colorList.add(new ColorModel("#485188"));
        colorList.add(new ColorModel("#3E3636"));
        colorList.add(new ColorModel("#D72323"));
        colorList.add(new ColorModel("#F5EDED"));
        colorList.add(new ColorModel("#611A26"));
        colorList.add(new ColorModel("#6486A1"));
        colorList.add(new ColorModel("#3A4750"));
        colorList.add(new ColorModel("#D45ADA"));
        colorList.add(new ColorModel("#DD4747"));
        colorList.add(new ColorModel("#ED6D54"));
        colorList.add(new ColorModel("#FFBE5B"));
        colorList.add(new ColorModel("#FFE559"));
        colorList.add(new ColorModel("#FF6D3F"));
        colorList.add(new ColorModel("#2CDEC7"));
        colorList.add(new ColorModel("#83C7D4"));
        colorList.add(new ColorModel("#87C97F"));
        colorList.add(new ColorModel("#FA3A9D"));
        // The returned list is never null or empty; its size is always 40.
        return colorList;
    }
}
