/*
 * Builds item_select_sketch rows for a RecyclerView. Each holder keeps a reference to the title
 * view and makes itself the click handler for the iv_image view.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import drawing.trace.sketch.draw.anything.R;

public class SelectSketchAdapter extends RecyclerView.Adapter {

    // This adapter has no backing data, so every data access fails.
    @Override
    public int getItemCount() {
        throw new NullPointerException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView title = ((AlbumViewHolder) holder).title;
        throw new NullPointerException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent and returned unattached; RecyclerView attaches the
        // returned item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_sketch, null, false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stored on the holder so onBindViewHolder can reach a recycled row's title without
         * another lookup.
         */
        public final TextView title;


        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view stays in a local variable. After registration, the holder only sees
            // it again as the view passed to onClick.
            ImageView image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.title);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            getLayoutPosition();
            throw new NullPointerException();
        }
    }

}
