package app.listener;

/**
 * Marks the screen that receives picks from the gallery image grid (ImagePickActivity).
 */
public interface PickListener {
}
