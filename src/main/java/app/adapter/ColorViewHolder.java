/*
 * Binds one color swatch and reports a tap to the owning activity, together with the palette tag
 * that MultiTypeAdapter keeps in its context field.
 */
package app.adapter;

import android.view.View;

import app.listener.ColorClickListener;
import app.ui3.BaseActivity;

import androidx.cardview.widget.CardView;

import drawing.trace.sketch.draw.anything.R;

import recycler.RecyclerHolder;

public final class ColorViewHolder extends RecyclerHolder implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final CardView colorView;

    public ColorViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        this.colorView = view.findViewById(R.id.textColor);
        this.colorView.setOnClickListener(this);
    }

    /**
     * extra must be a BaseActivity that also implements ColorClickListener, or the cast throws.
     * The tag string comes from the palette constructor of MultiTypeAdapter.
     */
    @Override
    public final void onClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        ((ColorClickListener) (BaseActivity) multiTypeAdapter.extra).onColorClick(getAdapterPosition(), (String) multiTypeAdapter.context);
    }
}
