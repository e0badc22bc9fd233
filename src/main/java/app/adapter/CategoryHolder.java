/*
 * Holds the image, ribbon text and card views of one category row; the fields start null and are
 * filled in by MainCategoryAdapter after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView ribbon;
    public MaterialCardView card;

    public CategoryHolder(View itemView) {
        super(itemView);
    }
}
