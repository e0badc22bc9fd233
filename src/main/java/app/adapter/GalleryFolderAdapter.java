/*
 * Binds a list of gallery folders to rows that show each folder's name and cover image, and draws
 * the row at selectedIndex in the selected style. Each bound row gets an ItemClickListener built
 * from this adapter, the row position and 0.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listener.FolderSelectListener;
import app.model.GalleryFolder;

import drawing.trace.sketch.draw.anything.R;

import com.bumptech.glide.Glide;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import java.util.ArrayList;

/**
 * Fields are public and assigned by the caller. Context and folders must be set before getItemCount() or onBindViewHolder()
 * runs, since both dereference them without a null check.
 */
public final class GalleryFolderAdapter extends RecyclerAdapter {
    public Context context;
    public ArrayList<GalleryFolder> folders;
    /**
     * Defaults to 0, so the first folder shows as selected until the caller changes it. A value
     * that matches no position leaves every row unselected.
     */
    public int selectedIndex;
    public FolderSelectListener listener;

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_folder, parent, false);
        GalleryViewHolder holder = new GalleryViewHolder(view);

        // The views are looked up once per created holder, so binding a reused row does not repeat
        // findViewById.
        holder.nameText = view.findViewById(R.id.tvFolderName);
        holder.thumbnail = view.findViewById(R.id.ivVideoItem);
        holder.container = view.findViewById(R.id.rlSelected);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        GalleryViewHolder folderHolder = (GalleryViewHolder) holder;
        TextView nameText = folderHolder.nameText;
        View container = folderHolder.container;
        nameText.setText(folders.get(position).name);

        // Load the folder thumbnail with Glide
        Glide.with(context)
                .load(folders.get(position).coverPath)
                .into(folderHolder.thumbnail);

        // Highlight the currently selected folder
        if (selectedIndex == position) {
            container.setBackgroundResource(R.drawable.bg_folder_selected);
            nameText.setTextColor(Color.parseColor("#17204A"));
        } else {
            // Both background and text color are reset here because a recycled row may still carry
            // the selected style from another position.
            container.setBackgroundResource(R.drawable.bg_folder_unselected);
            nameText.setTextColor(Color.parseColor("#CCC3D2"));
        }

        // A new listener is set on every bind so the position it holds matches the row's current
        // data after recycling.
        folderHolder.itemView
                .setOnClickListener(new ItemClickListener(this, position, 0));
    }
}
