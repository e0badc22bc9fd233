/*
 * Shows the image folders found by ImagePickActivity as a selectable list. Each row shows the
 * folder name, a thumbnail loaded from folderPath, and a selected or unselected background and
 * text colour. selectedPosition is the only state shared across rows, and it starts at 0, so the
 * first folder is highlighted before any tap. A tap stores that row as selected, asks for every
 * row to be rebound, and then tells the listener which index was chosen.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.Model.FolderModel;
import drawing.trace.sketch.draw.anything.OnItemClickListener.FolderClickInterface;
import drawing.trace.sketch.draw.anything.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    public final ArrayList<FolderModel> items;
    public final Context context;
    /**
     * Index of the highlighted row. Binding compares each position against it, so at most one row
     * shows the selected style.
     */
    public int selectedPosition = 0;
    public final FolderClickInterface listener;

    /**
     * Both arguments are the same activity. Because the listener field is typed
     * FolderClickInterface, ImagePickActivity must implement that interface for this to compile.
     */
    public FolderAdapter(ImagePickActivity activity, ArrayList<FolderModel> items, ImagePickActivity listener) {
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
        GalleryHolder holder1 = (GalleryHolder) holder;
        // Appending "" makes a String from folderName; a null name is shown as the text "null".
        holder1.title.setText(items.get(position).folderName + "");
        Glide.d(context)
                .l(items.get(position).folderPath)
                .o()
                .j()
                .w(holder1.image);

        // Example: with selectedPosition 2, row 2 gets the selected shape and text colour, and
        // rows 0, 1 and 3 get the unselected ones.
        if (selectedPosition == position) {
            holder1.container.setBackgroundResource(R.drawable.shape_folder_selected);
            holder1.title.setTextColor(Color.parseColor("#17204A"));
        } else {
            holder1.container.setBackgroundResource(R.drawable.shape_folder_unselected);
            holder1.title.setTextColor(Color.parseColor("#CCC3D2"));
        }

        // A fresh listener is attached on every bind and captures the position passed to that
        // bind.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // notifyDataSetChanged rebinds all visible rows on the next layout pass, which
                // removes the old highlight and draws the new one.
                notifyDataSetChanged();
                listener.onFolderClick(selectedPosition);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_rec, parent, false);
        return new GalleryHolder(view);
    }


    public class GalleryHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final RelativeLayout container;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.iv_pic);
            container = itemView.findViewById(R.id.container);
        }
    }
}
