/*
 * Shows the main screen's categories as cards with an icon and a title ribbon, both read from the
 * items list at each position. A tap on a card goes to a MultiActionClickListener, which receives
 * this adapter, the holder and the position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.CategoryItem;
import app.ui2.MultiActionClickListener;

import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class MainCategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {


    /**
     * Activity and items must be assigned before use, since getItemCount() and onBindViewHolder() read items without a null
     * check.
     */
    public MainActivity activity;
    public ArrayList<CategoryItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item layout root's layout parameters
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category, null, false);
        CategoryHolder holder = new CategoryHolder(itemView);
        holder.image = itemView.findViewById(R.id.imgCat);
        holder.card = itemView.findViewById(R.id.cvMain);
        holder.ribbon = itemView.findViewById(R.id.tvRibbon);
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.image.setImageResource(items.get(position).iconRes);
        holder.ribbon.setText(items.get(position).title);
        // A fresh listener on each bind keeps the captured position in step with the recycled
        // holder's current item.
        holder.card.setOnClickListener(
                new MultiActionClickListener(this, holder, position)
        );
    }
}
