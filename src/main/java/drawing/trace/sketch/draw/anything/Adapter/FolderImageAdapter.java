/*
 * Shows the images of one folder. Each row inflates item_group_history and loads the image at
 * imagePath into a ShapeableImageView through Glide. A tap sends the row's index to the listener.
 * The constructor stores the caller's list by reference, so changes to it appear after the adapter
 * is notified.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import drawing.trace.sketch.draw.anything.Model.ImageModel;
import drawing.trace.sketch.draw.anything.OnItemClickListener.ImageClickInterface;
import drawing.trace.sketch.draw.anything.R;

import java.util.ArrayList;

public class FolderImageAdapter extends RecyclerView.Adapter {
    public final ArrayList<ImageModel> images;
    public final Context context;
    public final ImageClickInterface listener;

    public FolderImageAdapter(Context context, ArrayList<ImageModel> images, ImageClickInterface listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderImageViewHolder holder1 = (FolderImageViewHolder) holder;
        // Glide receives the stored context and the row's imagePath string, and targets the
        // holder's image view.
        Glide.d(context)
                .l(images.get(position).imagePath)
                .o()
                .j()
                .w(holder1.image);
        // The click listener is replaced on each bind and captures this bind's position, which is
        // the value onImageClick receives.
        holder1.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(position);

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_history, parent, false);
        return new FolderImageViewHolder(view);
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then reuses a holder
     * only for the same position it was built for, and inflates a new holder for any position
     * whose type has none in the recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class FolderImageViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView image;

        public FolderImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
        }
    }
}
