package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing a color value used in the application.
 * Stores color information in hex code format.
 */
public class ColorModel {

    /** Hex color code (e.g., "#FF5733") */
    public final String colorCode;

    /**
     * Constructor to initialize a color model.
     * 
     * @param colorCode Hex color code (e.g., "#FF5733")
     */
    public ColorModel(String colorCode) {
        // Stored exactly as given; the format is not checked, so null or a malformed code passes
        // through.
        this.colorCode = colorCode;
    }
}
