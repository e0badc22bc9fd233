/*
 * Handles taps in the image picker with one class switched by mode. Mode 0 is a folder tap: it
 * marks the folder, loads that folder's images and puts a new grid adapter in place. Any other
 * mode is an image tap: it decodes the file and opens SelectSketchTypeActivity. State passes
 * through ImagePickActivity's fields, including the static cachedBitmap that carries the decoded
 * image forward.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.listener.PickListener;
import app.model.GalleryFolder;
import app.model.GalleryImage;

import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;

import recycler.RecyclerAdapter;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the folder branch; MultiTypeAdapter binds image cells with 1, and every nonzero
     * value takes the image branch.
     */
    public final int mode;
    public final RecyclerAdapter target;
    public final int position;

    public ItemClickListener(RecyclerAdapter target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A folder was picked: mark it and show its images
                GalleryFolderAdapter folderAdapter = (GalleryFolderAdapter) target;
                int index = position;
                folderAdapter.selectedIndex = index;
                // A full refresh rebinds every folder row, both the old and the new selection,
                // after selectedIndex changes.
                folderAdapter.notifyDataSetChanged();
                ImagePickActivity activity = (ImagePickActivity) folderAdapter.listener;
                // The old list is emptied before the field is replaced, so the adapter still
                // holding it sees zero items until the new one is set.
                activity.selectedImages.clear();
                activity.selectedImages = activity.loadImagesFromBucket(((GalleryFolder) activity.images.get(index)).name);
                // The activity serves both as Glide context and as PickListener, and this
                // constructor fixes the adapter to the gallery type.
                MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(activity, activity.selectedImages, (PickListener) activity);
                activity.imageList.setAdapter(multiTypeAdapter);
                // The empty text shows only when the chosen folder has no images.
                if (activity.selectedImages.size() == 0) {
                    activity.noImagesText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.noImagesText.setVisibility(View.GONE);
                    return;
                }
            default:
                // An image was picked: decode it and open the sketch screen
                ImagePickActivity imagePickActivity = (ImagePickActivity) ((PickListener) ((MultiTypeAdapter) target).extra);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves the
                // memory of a full-size photo.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // The bitmap travels in a static field, not in the Intent. decodeFile returns null
                // when the file cannot be decoded, and that null is stored as it is.
                ImagePickActivity.cachedBitmap = BitmapFactory.decodeFile(((GalleryImage) imagePickActivity.selectedImages.get(position)).path, options);
                Intent intent = new Intent(imagePickActivity.getApplicationContext(), SelectSketchTypeActivity.class);
                // Only the flag goes in the Intent: true here, where SampleViewHolder sends false
                // along with asset paths.
                intent.putExtra("isBitmap", true);
                imagePickActivity.startActivity(intent);
                imagePickActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
        }
    }
}
