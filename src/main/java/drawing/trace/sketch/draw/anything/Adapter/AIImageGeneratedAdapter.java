/*
 * Lists generated images in a RecyclerView: each row inflates item_ai_generated, and
 * onBindViewHolder passes that row's imageUrl through a Glide call chain into the holder's image
 * view. The list and the click listener come in through the constructor and are stored by
 * reference. The caller's later changes to the list therefore show up on the next bind, and the
 * caller must notify the adapter after making them. Taps on the image and on two layout containers
 * in the row all reach one listener method, together with the row's layout position.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import drawing.trace.sketch.draw.anything.Model.AIImageGeneratedModel;
import drawing.trace.sketch.draw.anything.OnItemClickListener.OnItemClickListener;
import drawing.trace.sketch.draw.anything.R;

import java.util.List;

public class AIImageGeneratedAdapter extends RecyclerView.Adapter {
    public final List<AIImageGeneratedModel> items;
    public final Context context;
    public final OnItemClickListener listener;

    /**
     * The activity becomes the context for Glide. getItemCount and every bind read the caller's
     * current list through items.
     */
    public AIImageGeneratedAdapter(FragmentActivity activity, List<AIImageGeneratedModel> items, OnItemClickListener listener) {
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
        // The cast holds because onCreateViewHolder only ever returns AlbumViewHolder.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

        Glide.d(context)
                .l(items.get(position).imageUrl)
                .e(DiskCacheStrategy.a)
                .o()
                .w(albumViewHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_generated, null, false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;


        /**
         * Three views share this holder as their click listener, so the listener has to use the
         * view it receives to tell which part of the row was tapped.
         */
        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            LinearLayout lin_bottom = itemView.findViewById(R.id.lin_bottom);
            LinearLayout lin_actions = itemView.findViewById(R.id.lin_actions);
            image.setOnClickListener(this);
            lin_bottom.setOnClickListener(this);
            lin_actions.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is read at tap time, and RecyclerView returns NO_POSITION (-1) for
            // a holder that is no longer laid out, so the listener can receive -1.
            listener.onItemClick(view, getLayoutPosition());
        }
    }

}
