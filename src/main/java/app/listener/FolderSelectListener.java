package app.listener;

/**
 * Marks the screen that receives folder picks from the gallery folder row (ImagePickActivity).
 */
public interface FolderSelectListener {
}
