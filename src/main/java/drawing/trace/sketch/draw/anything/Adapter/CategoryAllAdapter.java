/*
 * Lists bundled sample sketches with their titles. Each row inflates item_category_all, shows the
 * model's title, and loads an image from the app's assets through Glide, using a path built from
 * the model's fileName. Only a tap on the image is forwarded to the listener, along with the row's
 * layout position; the title is not wired for clicks.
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

import drawing.trace.sketch.draw.anything.Model.SampleSketchModel;
import drawing.trace.sketch.draw.anything.OnItemClickListener.OnItemClickListener;
import drawing.trace.sketch.draw.anything.R;

import java.util.List;

public class CategoryAllAdapter extends RecyclerView.Adapter {
    public final List<SampleSketchModel> items;
    public final Context context;
    public final OnItemClickListener listener;

    public CategoryAllAdapter(Context activity, List<SampleSketchModel> items, OnItemClickListener listener) {
        this.items = items;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // The title and the image both read the same list entry, so a single bind always shows a
        // matching title and picture.
        albumViewHolder.title.setText(items.get(position).title);

        String imagePath = "file:///android_asset/SkechImg" + items.get(position).fileName;
        Glide.d(context)
                .l(imagePath)
                .w(albumViewHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_all, null, false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView title;


        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(2131296621);
            title = itemView.findViewById(R.id.title);
            // Only the image registers this holder as click listener.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the tapped view and the current layout position, which is -1 if the row has
            // already left the layout.
            listener.onItemClick(view, getLayoutPosition());
        }
    }

}
