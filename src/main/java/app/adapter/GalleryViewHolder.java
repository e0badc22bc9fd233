/*
 * A plain holder whose three public view fields the constructor leaves null, so whoever creates it
 * must assign them before binding.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.RecyclerHolder;

public final class GalleryViewHolder extends RecyclerHolder {
    public TextView nameText;
    public ImageView thumbnail;
    public RelativeLayout container;

    public GalleryViewHolder(View view) {
        super(view);
    }
}
