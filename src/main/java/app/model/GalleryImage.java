package app.model;

/**
 * One gallery image of the chosen folder in the image picker: its file path.
 */
public class GalleryImage {
    public String path;
}
