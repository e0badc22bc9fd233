/*
 * Holds one shapeable image view for a row; the image field starts null and is assigned after
 * construction.
 */
package app.adapter;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import recycler.RecyclerHolder;

public final class ShapeImageHolder extends RecyclerHolder {
    public ShapeableImageView image;

    public ShapeImageHolder(View view) {
        super(view);
    }
}
