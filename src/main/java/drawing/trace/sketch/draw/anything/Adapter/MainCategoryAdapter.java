/*
 * Shows the top-level drawing categories as cards, each with an icon and a thumbnail set from
 * resource ids stored in the model. A tap on a card opens ViewAllCategoryImageActivity with the
 * category's name and id as extras. The activity is started from the context passed to the
 * constructor, and the list is read by reference, both when binding and when the card is tapped.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import drawing.trace.sketch.draw.anything.Model.MainCategoryModelNew;
import drawing.trace.sketch.draw.anything.OnItemClickListener.OnItemClickListenerChild;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter {
    public final List<MainCategoryModelNew> items;
    public final Context context;
    public final OnItemClickListenerChild listener;

    public MainCategoryAdapter(Context activity, List<MainCategoryModelNew> items, OnItemClickListenerChild listener) {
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
        // The click handler reads items through this copy, so it uses the index from this bind,
        // not the holder's current position.
        final int pos = position;
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

        // iconResId and thumbnailResId are used as drawable resource ids, and setImageResource
        // loads each one directly on the main thread.
        albumViewHolder.iconView.setImageResource(items.get(position).iconResId);
        albumViewHolder.thumbnail.setImageResource(items.get(position).thumbnailResId);
        albumViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewAllCategoryImageActivity.class);
                // The values are read from the list when the card is tapped, not when the row is
                // bound, so they reflect any change made to that list entry since binding.
                intent.putExtra("categoryName", items.get(pos).categoryName);
                intent.putExtra("categoryId", items.get(pos).categoryId);
                // Starts the activity through the stored context, the one passed to the
                // constructor.
                context.startActivity(intent);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null, false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView, thumbnail;
        public final MaterialCardView card;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every later bind.
            iconView = itemView.findViewById(R.id.iconIcon);
            thumbnail = itemView.findViewById(R.id.iconImage);
            card = itemView.findViewById(R.id.cardCategory);
        }

    }

}
