package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing a sketch.
 */
public class SketchModel {

    /**
     * Null until assigned; any string is accepted without checks.
     */
    public String sketchPath;
}
