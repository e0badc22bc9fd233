package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing a generated AI image.
 */
public class AIImageGeneratedModel {

    /**
     * Null until a caller assigns it; nothing checks that the string is a URL.
     */
    public String imageUrl;
}
