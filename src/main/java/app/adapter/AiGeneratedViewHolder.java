/*
 * Binds one row of the AI-generated image list and turns taps into actions. A tap on the image
 * opens ShareActivity with the file path, the share button sends the file as a FileProvider
 * content URI, and the delete button asks for confirmation first. The holder keeps no list of its
 * own: it gets the owning fragment from the adapter's extra field and reads the item from that
 * fragment's images list by adapter position, so the two lists must stay in step.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AiImageGeneratedFragment;
import app.gallery.DeleteImageListener;
import app.gallery.DismissListener;
import app.model.ImageItem;

import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.ShareActivity;

import java.io.File;

import recycler.RecyclerHolder;

/**
 * One instance listens for all three tappable views and tells them apart by view id in onClick.
 */
public final class AiGeneratedViewHolder extends RecyclerHolder implements View.OnClickListener {
    public final ImageView sketchImage;
    public final MultiTypeAdapter adapter;

    /**
     * The share and delete containers are only local variables, because nothing needs them once
     * their listeners are set.
     */
    public AiGeneratedViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        this.sketchImage = (ImageView) view.findViewById(R.id.ivSketch);
        LinearLayout shareButton = (LinearLayout) view.findViewById(R.id.llShare);
        LinearLayout deleteButton = (LinearLayout) view.findViewById(R.id.llDelete);
        this.sketchImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * getAdapterPosition returns NO_POSITION while the row is being removed or before layout.
     * Returning early then keeps a stale tap from indexing the fragment's list.
     */
    @Override
    public final void onClick(View view) {
        // The cast holds only when the adapter's extra is an AiImageGeneratedFragment; any other
        // owner throws ClassCastException on the first tap.
        AiImageGeneratedFragment aiImageGeneratedFragment = (AiImageGeneratedFragment) this.adapter.extra;
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (view.getId() == R.id.ivSketch) {
            Intent intent = new Intent(aiImageGeneratedFragment.requireActivity(), ShareActivity.class);
            intent.putExtra("filePath", ((ImageItem) aiImageGeneratedFragment.images.get(position)).path);
            aiImageGeneratedFragment.startActivity(intent);
        } else if (view.getId() == R.id.llShare) {
            File file = new File(((ImageItem) aiImageGeneratedFragment.images.get(position)).path);
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // The read grant lets the receiving app open the content URI without a storage
                // permission of its own.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The package name serves as the provider authority. getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths, and
                // the catch below only logs it.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(aiImageGeneratedFragment.requireContext(), aiImageGeneratedFragment.requireActivity().getPackageName(), file));
                shareIntent.setType("image/*");
                aiImageGeneratedFragment.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.llDelete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(aiImageGeneratedFragment.requireContext());
            builder.setMessage("Are you sure, You wanted to delete creation!");
            // The position is fixed when the dialog opens, and 0 goes where DrawingViewHolder
            // passes 1 to the same listener classes.
            builder.setPositiveButton("Delete", new DeleteImageListener(position, 0, aiImageGeneratedFragment));
            builder.setNegativeButton("Cancel", new DismissListener(0));
            builder.create().show();
        }
    }
}
