/*
 * Handles a dialog's confirm button by deleting one gallery image file from disk. Only if the
 * delete succeeds does it drop the entry from the owning fragment's list and refresh that
 * fragment's grid.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import drawing.trace.sketch.draw.anything.R;

import app.model.DrawingItem;
import app.model.ImageItem;

import java.io.File;

public final class DeleteImageListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the class the fragment is cast to in onClick; a fragment of the other class throws
     * ClassCastException.
     */
    public final int mode;
    public final Fragment fragment;
    /**
     * Index into the fragment's images list; it must be in range when the button is pressed.
     */
    public final int position;

    public DeleteImageListener(int position, int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // mode 0 deletes from the AI-generated list, any other mode from the drawings list
        switch (mode) {
            case 0:
                AiImageGeneratedFragment aiFragment = (AiImageGeneratedFragment) this.fragment;
                int index = position;
                // The file is deleted first, so the list only loses entries whose file is gone
                // from disk. For example, deleting position 2 of 5 leaves 4 items, and the old
                // items 3 and 4 move to 2 and 3.
                if (new File(((ImageItem)aiFragment.images.get(index)).path).delete()) {
                    aiFragment.images.remove(index);
                    aiFragment.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(aiFragment.requireContext(), R.string.not_deleted, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                DrawingFragment drawingFragment = (DrawingFragment) this.fragment;
                int index2 = position;
                if (new File(((DrawingItem)drawingFragment.images.get(index2)).path).delete()) {
                    drawingFragment.images.remove(index2);
                    drawingFragment.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(drawingFragment.requireContext(), R.string.not_deleted, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
