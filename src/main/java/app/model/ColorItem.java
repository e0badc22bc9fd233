package app.model;

/**
 * One swatch of the colour palette: its #RRGGBB code and whether it is the picked one.
 */
public class ColorItem {
    public String colorHex;
    public boolean selected;

    public ColorItem(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
