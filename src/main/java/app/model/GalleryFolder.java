package app.model;

/**
 * One image bucket in the image picker: its display name and the path of its newest image (cover).
 */
public class GalleryFolder {
    public String name;
    public String coverPath;
}
