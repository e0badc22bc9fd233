package drawing.trace.sketch.draw.anything.OnItemClickListener;

/**
 * Interface for handling clicks on drawing items.
 * Provides the position along with a string value of the clicked item.
 */
public interface OnItemClickListenerDraw {
    /**
     * The path comes with the position, so the handler need not look it up.
     */
    void onDrawItemClick(int position, String path);
}
