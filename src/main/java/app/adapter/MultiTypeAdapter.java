/*
 * Serves every list screen built on this adapter. The constructor used fixes viewType, and
 * getItemCount, onCreateViewHolder and onBindViewHolder all switch on that one value. Types 0 to 4
 * keep an ArrayList in items, and any other type keeps an AsyncListDiffer there, so items, extra
 * and context are untyped Objects whose meaning follows viewType. Holders reach their owning
 * screen through extra, while language rows read extra as the selected code.
 */
package app.adapter;

import app.core.LanguageClickState;
import app.listener.ColorClickListener;
import app.listener.PickListener;
import app.model.CategoryImageItem;
import app.model.ColorItem;
import app.model.DrawingItem;
import app.model.ImageItem;
import app.model.GalleryImage;
import app.model.LanguageOption;
import app.ui3.BaseActivity;
import app.util.MultiTypeHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.binding.LanguageRowBinding;

import diff.ItemDiffCallback;

import drawing.trace.sketch.draw.anything.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import app.util.ConnectivityUtil;

// One adapter for several lists; viewType selects the layout and the binding
public final class MultiTypeAdapter extends RecyclerAdapter {
    /**
     * Either an ArrayList (types 0 to 4) or an AsyncListDiffer (any other type); every read casts
     * it to the matching class.
     */
    public Object items;
    /**
     * Holds the owner that holders call back into (fragment, activity or listener), or, for
     * language rows, the selected code string.
     */
    public Object extra;
    public final int viewType;
    /**
     * Despite its name, this may hold a Context, a FragmentActivity, a LanguageClickState or the
     * palette tag String, depending on viewType.
     */
    public Object context;

    /**
     * Builds the gallery grid (type 4). The activity is the Glide context and the PickListener
     * becomes extra, which ItemClickListener later casts back to ImagePickActivity.
     */
    public MultiTypeAdapter(Context context, ArrayList arrayList, PickListener pickListener) {
        this.viewType = 4;
        this.items = arrayList;
        this.context = context;
        this.extra = pickListener;
    }

    /**
     * Sets only the type, so items, extra and context stay null. The caller must assign items
     * before the list is shown, or getItemCount throws NullPointerException.
     */
    public MultiTypeAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Builds the language list (type 5). The differ reports list changes through a MultiTypeHolder
     * that wraps this adapter, and extra starts as "en", so that code shows the check until
     * another is stored.
     */
    public MultiTypeAdapter(LanguageClickState languageClickState) {
        this.viewType = 5;
        ItemDiffCallback itemCallback = new ItemDiffCallback(20);
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(15, this);
        AsyncListDiffer asyncListDiff = new AsyncListDiffer(multiTypeHolder, new AsyncDifferConfig.Builder(itemCallback).build());
        this.items = asyncListDiff;
        this.extra = "en";
        this.context = languageClickState;
    }

    /**
     * Types 0 to 4 count the ArrayList. Any other value counts the differ's current list, which is
     * empty until a list is submitted.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0 -> {
                return ((ArrayList) this.items).size();
            }
            case 1 -> {
                return ((ArrayList) this.items).size();
            }
            case 2 -> {
                return ((ArrayList) this.items).size();
            }
            case 3 -> {
                return ((ArrayList) this.items).size();
            }
            case 4 -> {
                return ((ArrayList) this.items).size();
            }
            default -> {
                AsyncListDiffer differ = (AsyncListDiffer) this.items;
                return differ.getCurrentList().size();
            }
        }
    }

    /**
     * Because recycled holders are pooled by type, a per-position type means a gallery holder is
     * reused only at its own position. onCreateViewHolder still builds a type 4 holder whatever
     * number it gets.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 4:
                // Gallery items use their position as view type
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        switch (this.viewType) {
            case 0 -> {
                AiGeneratedViewHolder aiGeneratedViewHolder = (AiGeneratedViewHolder) holder;
                // Skipping Glide's disk cache means an image rewritten at the same path is read
                // from the file again.
                Glide.with((FragmentActivity) this.context).load(((ImageItem) ((ArrayList) this.items).get(position)).path).diskCacheStrategy(DiskCacheStrategy.NONE).into(aiGeneratedViewHolder.sketchImage);
            }
            case 1 -> {
                SampleViewHolder sampleViewHolder = (SampleViewHolder) holder;
                sampleViewHolder.sketchName.setText(((CategoryImageItem) ((ArrayList) this.items).get(position)).name);
                ImageView imageView = sampleViewHolder.sampleImage;
                Glide.with((Context) this.context).load("file:///android_asset/SkechImg".concat(((CategoryImageItem) ((ArrayList) this.items).get(position)).imagePath)).into(imageView);
            }
            case 2 -> {
                ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // colorHex must take a form such as "#FF0000".
                colorViewHolder.colorView.setCardBackgroundColor(Color.parseColor(((ColorItem) ((ArrayList) this.items).get(position)).colorHex));
            }
            case 3 -> {
                DrawingViewHolder drawingViewHolder = (DrawingViewHolder) holder;
                Glide.with((FragmentActivity) this.context).load(((DrawingItem) ((ArrayList) this.items).get(position)).path).diskCacheStrategy(DiskCacheStrategy.NONE).into(drawingViewHolder.sketchImage);
            }
            case 4 -> {
                ShapeImageHolder shapeImageHolder = (ShapeImageHolder) holder;
                Glide.with((Context) this.context).load(((GalleryImage) ((ArrayList) this.items).get(position)).path).into(shapeImageHolder.image);
                ShapeableImageView shapeableImageView = shapeImageHolder.image;
                // A fresh listener on each bind carries the current position, and mode 1 routes
                // the tap to ItemClickListener's image branch.
                shapeableImageView.setOnClickListener(new ItemClickListener(this, position, 1));
            }
            default -> {
                LanguageRowHolder languageRowHolder = (LanguageRowHolder) holder;
                // Any type other than 0 to 4 is treated as a language row and read from the
                // differ's current list.
                LanguageOption languageOption = (LanguageOption) ((AsyncListDiffer) this.items).getCurrentList().get(position);
                LanguageRowBinding binding = languageRowHolder.view;
                // The views come from the binding made in onCreateViewHolder, so no lookup happens
                // per bind.
                TextView textView = (TextView) binding.nameView;
                ImageView imageView = (ImageView) binding.checkView;
                textView.setText(languageOption.name);
                // Only the row whose code equals the stored selection shows the check.
                if (((String) this.extra).equals(languageOption.code)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                ((MaterialCardView) binding.cardView).setOnClickListener(new LanguageClickListener(this, position));
            }
        }
    }

    /**
     * The i argument is ignored; the holder kind follows the adapter's fixed viewType.
     */
    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0 -> {
                // Inflating with a null parent drops the root's layout_ attributes. Types 2 and 4
                // and the language rows pass the parent with attach false, so they keep theirs.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ai_generated, null, false);
                return new AiGeneratedViewHolder(this, itemView);
            }
            case 1 -> {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_full_category, null, false);
                return new SampleViewHolder(this, itemView);
            }
            case 2 -> {
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                return new ColorViewHolder(this, from.inflate(R.layout.color_item_layout, viewGroup, false));
            }
            case 3 -> {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drawing, null, false);
                return new DrawingViewHolder(this, itemView);
            }
            case 4 -> {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
                ShapeImageHolder shapeImageHolder = new ShapeImageHolder(itemView);
                // The holder's image field is assigned here, right after construction and before
                // any bind reads it.
                shapeImageHolder.image = (ShapeableImageView) itemView.findViewById(R.id.ivVideoItem);
                return shapeImageHolder;
            }
            default -> {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language_list, viewGroup, false);
                // viewId always holds the last id looked up, so the exception names the view that
                // was missing. A missing ivSelected reports ivSelected, and a missing
                // tvLanguageName reports tvLanguageName.
                int viewId = R.id.ivSelected;
                MaterialCardView materialCardView = (MaterialCardView) itemView;
                ImageView imageView = (ImageView) ConnectivityUtil.findView(itemView, viewId);
                if (imageView != null) {
                    viewId = R.id.tvLanguageName;
                    TextView textView = (TextView) ConnectivityUtil.findView(itemView, viewId);
                    if (textView != null) {
                        // The root card fills two of the binding's slots, next to the check image
                        // and the name text.
                        LanguageRowBinding languageRowBinding = new LanguageRowBinding(materialCardView, materialCardView, imageView, textView);
                        LanguageRowHolder languageRowHolder = new LanguageRowHolder(materialCardView);
                        languageRowHolder.view = languageRowBinding;
                        return languageRowHolder;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
            }
        }
    }

    /**
     * Builds the color palette (type 2). The listener is kept as extra for ColorViewHolder to
     * call, and paletteTag rides in context to be handed back with each color click.
     */
    public MultiTypeAdapter(ArrayList arrayList, ColorClickListener colorClickListener, String paletteTag) {
        this.viewType = 2;
        this.items = arrayList;
        this.extra = (BaseActivity) colorClickListener;
        this.context = paletteTag;
    }
}
