package drawing.trace.sketch.draw.anything.OnItemClickListener;

/**
 * Interface for image item click events.
 */
public interface ImageClickInterface {
    /**
     * Receives only the index, so the handler looks up the image itself.
     */
    void onImageClick(int position);

}
