package app.model;

/**
 * One saved drawing in My creations: the file path of the PNG.
 */
public class DrawingItem {
    public String path;
}
