package drawing.trace.sketch.draw.anything.Model;

/**
 * Model class representing a folder.
 */
public class FolderModel {

    /**
     * Name and path are set separately; nothing keeps them consistent.
     */
    public String folderName;
    
    public String folderPath;
}
