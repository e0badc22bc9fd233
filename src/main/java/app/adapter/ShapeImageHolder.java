package app.adapter;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import f2.h1_2;

public final class ShapeImageHolder extends h1_2 {
    /**
     * The constructor leaves this null; the creating code must assign it.
     */
    public ShapeableImageView image;

    public ShapeImageHolder(View view) {
        super(view);
    }
}
