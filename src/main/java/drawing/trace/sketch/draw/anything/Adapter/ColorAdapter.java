/*
 * Shows a row of colour swatches. Each item inflates item_color_rec inside the parent and tints
 * its card with the model's colorCode. A tap on the card reports the position and the type string
 * given to the constructor to the draw listener. Because the type travels with every click, one
 * listener can serve several adapters built with different type values.
 */
package drawing.trace.sketch.draw.anything.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import drawing.trace.sketch.draw.anything.Model.ColorModel;
import drawing.trace.sketch.draw.anything.OnItemClickListener.OnItemClickListenerDraw;
import drawing.trace.sketch.draw.anything.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    public final ArrayList<ColorModel> colors;
    public final OnItemClickListenerDraw listener;
    /**
     * Passed back unchanged on every click and not read anywhere else in the adapter.
     */
    public final String type;

    public ColorAdapter(ArrayList<ColorModel> colors, OnItemClickListenerDraw listener, String type) {
        this.colors = colors;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_rec, parent, false));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * without the leading '#'. Every colorCode must therefore be a valid colour string, or binding
     * that row crashes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).card.setCardBackgroundColor(Color.parseColor(colors.get(position).colorCode));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CardView card;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The card is both the coloured swatch and the only view that responds to taps.
            card = itemView.findViewById(R.id.card);
            LinearLayout lin_main = itemView.findViewById(R.id.lin_main);
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, not when the row was bound, so it follows
            // moves since the last bind and is -1 for a row that has left the layout.
            listener.onDrawItemClick(getLayoutPosition(), type);
        }
    }
}
