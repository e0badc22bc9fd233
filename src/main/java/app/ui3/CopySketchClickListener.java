/*
 * Handles the tool bar of the copy-sketch screen, choosing a branch by the clickAction code. The
 * branches cover a lock toggle, a sketch/original view toggle, back, opening advanced edit, and
 * the tool buttons for codes 4 through 7 and default, which set currentMode to 1 through 5. Each
 * branch reads and writes shared state on CopySketchActivity, such as isLocked, isSketchMode,
 * isFlipped and currentMode, and updateToolSelection is called with a tool number. Codes 4 and 5
 * act as toggles by comparing currentMode with their own number. Several tools are refused with a
 * toast while isLocked is true.
 */
package app.ui3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.views.ImageTintUtil;
import drawing.trace.sketch.draw.anything.AdvancedEditActivity;
import drawing.trace.sketch.draw.anything.CopySketchActivity;
import drawing.trace.sketch.draw.anything.R;

public final class CopySketchClickListener implements View.OnClickListener {

    public final int clickAction;
    public final CopySketchActivity activity;

    public CopySketchClickListener(CopySketchActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0: {
                // isLocked is flipped only after the views change. The zoom, flip and default
                // branches below read it to decide whether to open their tool.
                if (activity.isLocked) {
                    activity.rlLock.setVisibility(View.GONE);
                    activity.ivLock.setImageResource(R.drawable.ic_lock_open);
                    activity.lockUnlockText.setText(R.string.unlock);
                    activity.isLocked = false;
                } else {
                    activity.updateToolSelection(1, false);
                    activity.rlLock.setVisibility(View.VISIBLE);
                    activity.ivLock.setImageResource(R.drawable.ic_lock);
                    activity.lockUnlockText.setText(R.string.lock);
                    activity.isLocked = true;
                }
                break;
            }
            case 1: {
                // There are two image sources. Built from a bitmap, both images are in-memory
                // fields on the activity; otherwise each is an asset whose name is a path field
                // prefixed with "SkechImg".
                if (activity.isFromBitmap) {
                    // Leaving sketch mode shows sketchBitmap and reveals the advance and
                    // edge-level cards. Entering it shows bitmap and hides those cards plus
                    // edgeLevelBackCard.
                    if (activity.isSketchMode) {
                        activity.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        activity.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                        ImageTintUtil.tint("#17204A", activity.sketchModeIcon);

                        activity.zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        activity.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                        activity.sketchModeText.setText(activity.getString(R.string.original_mode));
                        activity.zoomDesc.setText(activity.getString(R.string.convert_to_original_mode));
                        activity.isSketchMode = false;

                        activity.advanceButton.setVisibility(View.VISIBLE);
                        activity.edgeLevelCard.setVisibility(View.VISIBLE);

                        activity.zoomImageView.setImageBitmap(activity.sketchBitmap);
                    } else {
                        activity.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        activity.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                        ImageTintUtil.tint("#ffffff", activity.sketchModeIcon);

                        activity.zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#17204A"));
                        activity.zoomDesc.setText(activity.getString(R.string.convert_to_sketch_mode));

                        activity.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                        activity.sketchModeText.setText(activity.getString(R.string.sketch_mode));
                        activity.isSketchMode = true;

                        activity.advanceButton.setVisibility(View.GONE);
                        activity.edgeLevelCard.setVisibility(View.GONE);
                        // Only this entering branch hides edgeLevelBackCard; the leaving branch
                        // above does not make it visible again.
                        activity.edgeLevelBackCard.setVisibility(View.GONE);

                        activity.zoomImageView.setImageBitmap(activity.bitmap);
                    }
                } else {
                    if (activity.isSketchMode) {
                        activity.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        activity.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                        ImageTintUtil.tint("#17204A", activity.sketchModeIcon);
                        activity.zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        activity.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                        activity.sketchModeText.setText(activity.getString(R.string.original_mode));
                        activity.zoomDesc.setText(activity.getString(R.string.convert_to_original_mode));
                        activity.isSketchMode = false;
                        // The asset name is the prefix plus mainImagePath here and
                        // originalImagePath in the else branch. For example, a path of "a.png"
                        // loads the asset "SkechImga.png". The loaded bitmap goes straight to the
                        // view.
                        Bitmap bitmap = CopySketchActivity.loadAssetBitmap(activity.getApplicationContext(), "SkechImg" + activity.mainImagePath);
                        activity.zoomImageView.setImageBitmap(bitmap);
                    } else {
                        activity.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        activity.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                        ImageTintUtil.tint("#ffffff", activity.sketchModeIcon);
                        activity.zoomIconCardBackground.setCardBackgroundColor(Color.parseColor("#17204A"));
                        activity.zoomDesc.setText(activity.getString(R.string.convert_to_sketch_mode));
                        activity.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                        activity.sketchModeText.setText(activity.getString(R.string.sketch_mode));
                        activity.isSketchMode = true;

                        Bitmap bitmap = CopySketchActivity.loadAssetBitmap(activity.getApplicationContext(), "SkechImg" + activity.originalImagePath);
                        activity.zoomImageView.setImageBitmap(bitmap);
                    }
                }
                break;
            }

            case 2:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;

            case 3: {
                // Sends the current edge item, contrast, noise and sharpness so the editor starts
                // from them. Its result comes back to this activity under request code 111.
                Intent intent = new Intent(activity, AdvancedEditActivity.class);
                intent.putExtra("extra_edge", activity.defaultEdgeItem);
                intent.putExtra("extra_contrast", activity.contrast);
                intent.putExtra("extra_noise", activity.noise);
                intent.putExtra("extra_sharpness", activity.sharpness);
                activity.startActivityForResult(intent, 111);
                break;
            }
            case 4: {
                // This is a toggle. A tap while currentMode is 1 hides the opacity, zoom and flash
                // cards, tints the opacity icon #CCC3D2 and resets currentMode to 0; a tap in any
                // other mode selects tool 1.
                if (activity.currentMode == 1) {
                    activity.opacityCard.setVisibility(View.GONE);
                    activity.zoomCard.setVisibility(View.GONE);
                    activity.flashCard.setVisibility(View.GONE);
                    ImageTintUtil.tint("#CCC3D2", activity.opacityIcon);
                    activity.currentMode = 0;
                } else {
                    activity.updateToolSelection(1, true);
                    activity.currentMode = 1;
                }
                break;
            }
            case 5: {
                if (activity.currentMode == 2) {
                    activity.opacityCard.setVisibility(View.GONE);
                    activity.zoomCard.setVisibility(View.GONE);
                    activity.flashCard.setVisibility(View.GONE);
                    ImageTintUtil.tint("#CCC3D2", activity.zoomIcon);
                    activity.currentMode = 0;
                } else {
                    // While locked, the zoom tool is not opened but currentMode still becomes 2,
                    // so the next tap on this button takes the closing branch above.
                    if (!activity.isLocked) {
                        activity.updateToolSelection(2, true);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), R.string.first_unlock, Toast.LENGTH_SHORT).show();
                    }
                    activity.currentMode = 2;
                }
                break;
            }
            case 6: {
                // Tool 3 is selected and currentMode is set before the flash check, so that
                // happens even when there is no camera or no flash unit.
                activity.updateToolSelection(3, true);
                activity.currentMode = 3;

                if (activity.camera != null && activity.camera.getCameraInfo().hasFlashUnit()) {
                    // isFlashEnabled is toggled first, then drives the icon, the tint and
                    // enableTorch together. For example, going from false to true shows
                    // ic_flash_off_icon tinted #208EFF and turns the torch on.
                    activity.isFlashEnabled = !activity.isFlashEnabled;
                    activity.flashIcon.setImageResource(activity.isFlashEnabled ? R.drawable.ic_flash_off_icon : R.drawable.ic_flash_on_icon);

                    if (activity.isFlashEnabled) {
                        ImageTintUtil.tint("#208EFF", activity.flashIcon);
                    } else {
                        ImageTintUtil.tint("#A7A7A7", activity.flashIcon);
                    }

                    activity.camera.getCameraControl().enableTorch(activity.isFlashEnabled);
                }
                break;
            }
            case 7: {
                // currentMode is set to 4 before the lock check, so it changes even when the flip
                // is refused.
                activity.currentMode = 4;
                if (!activity.isLocked) {
                    activity.updateToolSelection(4, true);
                    if (activity.isFlipped) {
                        // The rotation is relative to the current rotationY: a flip adds 180
                        // degrees and an unflip subtracts 180, so starting at 0 two taps go 0,
                        // 180, 0.
                        activity.zoomImageView.setRotationY(activity.zoomImageView.getRotationY() - 180);
                        activity.isFlipped = false;
                    } else {
                        activity.zoomImageView.setRotationY(activity.zoomImageView.getRotationY() + 180);
                        activity.isFlipped = true;
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "First Unlock", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default: {
                // Every code not matched above, including any out-of-range value, lands here and
                // selects tool 5.
                activity.currentMode = 5;
                if (!activity.isLocked) {
                    activity.updateToolSelection(5, true);
                } else {

                    Toast.makeText(activity.getApplicationContext(), "First Unlock", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

}
