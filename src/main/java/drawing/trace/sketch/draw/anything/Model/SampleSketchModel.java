package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing one bundled sample sketch: its title, the sketch image path and the
 * real image path, both relative to the SkechImg asset folder.
 */
public class SampleSketchModel {

    public final String title;

    public final String fileName;

    public final String realPath;

    public SampleSketchModel(String title, String fileName, String realPath) {
        this.title = title;
        this.fileName = fileName;
        this.realPath = realPath;
    }
}
