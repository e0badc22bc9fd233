package drawing.trace.sketch.draw.anything.OnItemClickListener;

import android.view.View;

/**
 * Generic click listener interface with View parameter.
 * Provides both the clicked view and its position.
 */
public interface OnItemClickListener {
    /**
     * Passes the clicked View as well, so handlers can use it without a lookup.
     */
    void onItemClick(View view, int position);
}
