package drawing.trace.sketch.draw.anything.Model;

import java.io.Serializable;

/**
 * Serializable model class representing an image.
 */
public class ImageModel implements Serializable {

    /**
     * A String field keeps the whole object serializable, so it can travel as an Intent extra.
     */
    public String imagePath;
}
