package app.model;

/**
 * One category sample: its title, the sketch asset path and the photo asset path (both under
 * assets/SkechImg).
 */
public class CategoryImageItem {
    public String name;
    public String imagePath;
    public String originalPath;

    public CategoryImageItem(String name, String imagePath, String originalPath) {
        this.name = name;
        this.imagePath = imagePath;
        this.originalPath = originalPath;
    }
}
