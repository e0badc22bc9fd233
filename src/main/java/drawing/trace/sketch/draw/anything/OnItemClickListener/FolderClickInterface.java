package drawing.trace.sketch.draw.anything.OnItemClickListener;

/**
 * Interface for folder item click events.
 */
public interface FolderClickInterface {
    /**
     * Receives only the index, so the handler looks up the folder itself.
     */
    void onFolderClick(int position);

}
