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

import f2.h1_2;
import f2.l0_2;

import java.util.ArrayList;

/**
 * Fields are public and assigned by the caller. Context and folders must be set before a() or e()
 * runs, since both dereference them without a null check.
 */
public final class GalleryFolderAdapter extends l0_2 {
    public Context context;
    public ArrayList<GalleryFolder> folders;
    public int selectedIndex;
    public FolderSelectListener listener;

    @Override
    public int a() {
        return folders.size();
    }

    @Override
    public h1_2 f(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_folder, parent, false);
        GalleryViewHolder holder = new GalleryViewHolder(view);

        holder.nameText = view.findViewById(R.id.tvFolderName);
        holder.thumbnail = view.findViewById(R.id.ivVideoItem);
        holder.container = view.findViewById(R.id.rlSelected);

        return holder;
    }

    @Override
    public void e(h1_2 holder, int position) {
        GalleryViewHolder folderHolder = (GalleryViewHolder) holder;
        TextView nameText = folderHolder.nameText;
        View container = folderHolder.container;
        // Position indexes folders directly, so it must lie between 0 and folders.size() - 1.
        nameText.setText(folders.get(position).name);

        // Load the folder thumbnail with Glide
        com.bumptech.glide.b_2.c(context)
                .k(folders.get(position).path)
                .n()
                .i()
                .v(folderHolder.thumbnail);

        // Highlight the currently selected folder
        if (selectedIndex == position) {
            // Both branches set background and text colour, so the result never depends on what
            // the view showed before.
            container.setBackgroundResource(R.drawable.bg_folder_selected);
            nameText.setTextColor(Color.parseColor("#17204A"));
        } else {
            container.setBackgroundResource(R.drawable.bg_folder_unselected);
            nameText.setTextColor(Color.parseColor("#CCC3D2"));
        }

        // The position is fixed when bound; if folders changes without a rebind, clicks report the
        // old index.
        folderHolder.a
                .setOnClickListener(new ItemClickListener(this, position, 0));
    }
}
