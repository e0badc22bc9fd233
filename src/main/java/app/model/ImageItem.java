package app.model;

/**
 * One saved AI image in My creations: the file path of the PNG.
 */
public class ImageItem {
    public String path;
}
