package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing a drawing.
 */
public class DrawingModel {

    /**
     * Null until assigned; any string is accepted without checks.
     */
    public String drawingPath;
}
