/*
 * Builds item_my_filling_color rows for a RecyclerView. onCreateViewHolder inflates the layout
 * against the parent without attaching it. Each holder looks up a title, a duration text and an
 * image. Only the image is wired to the holder's click handler, and the three views are kept in
 * local variables rather than fields.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import drawing.trace.sketch.draw.anything.R;

public class CreatedFillingColorAdapter extends RecyclerView.Adapter {

    // This adapter has no backing data, so every data access fails.
    @Override
    public int getItemCount() {
        throw new NullPointerException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

        Glide.d((Context) null);
        throw new NullPointerException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflated root take layout parameters
        // suited to the parent while leaving the actual attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_filling_color, parent, false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(2131296979);
            TextView duration = itemView.findViewById(R.id.duration);
            ImageView image = itemView.findViewById(R.id.image);
            // The holder itself is the listener, so every tap on the image ends in this class's
            // onClick.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            getLayoutPosition();
            throw new NullPointerException();
        }
    }

}
