/*
 * Binds one sample sketch card in the category grid. A tap opens SelectSketchTypeActivity with
 * that sample's image path and original path. The owning ViewAllCategoryImageActivity comes from
 * the adapter's extra field, and the item is read from that activity's imageItems list, not from
 * the adapter's items.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.model.CategoryImageItem;

import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

import recycler.RecyclerHolder;

public final class SampleViewHolder extends RecyclerHolder implements View.OnClickListener {
    public final ImageView sampleImage;
    public final TextView sketchName;
    public final MultiTypeAdapter adapter;

    public SampleViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        // Only the card takes taps; MultiTypeAdapter's type 1 bind fills the image and name views.
        this.sampleImage = (ImageView) view.findViewById(R.id.ivSampleImage);
        this.sketchName = (TextView) view.findViewById(R.id.tvSketchName);
        ((MaterialCardView) view.findViewById(R.id.cvClick)).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ViewAllCategoryImageActivity viewAllCategoryImageActivity = (ViewAllCategoryImageActivity) this.adapter.extra;
        int position = getAdapterPosition();
        Intent intent = new Intent(viewAllCategoryImageActivity.getApplicationContext(), SelectSketchTypeActivity.class);
        // With CLEAR_TOP, if a SelectSketchTypeActivity already sits in the task, the activities
        // above it are finished and it is brought forward instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mainImage", ((CategoryImageItem) viewAllCategoryImageActivity.imageItems.get(position)).imagePath);
        intent.putExtra("originalImage", ((CategoryImageItem) viewAllCategoryImageActivity.imageItems.get(position)).originalPath);
        // isBitmap is false here, where the gallery picker sends true with a decoded bitmap.
        intent.putExtra("isBitmap", false);
        viewAllCategoryImageActivity.startActivity(intent);
        // Both fade animations replace the default transition for this launch only.
        viewAllCategoryImageActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
