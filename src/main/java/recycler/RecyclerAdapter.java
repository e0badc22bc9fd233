package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters; a plain RecyclerView.Adapter over RecyclerHolder rows.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
}
