/*
 * Dispatches clicks on the trace sketch screen; the action given at construction picks the branch.
 * The branches share the activity's state, reading and flipping currentTab, isLocked, isSketchMode
 * and isFeatureEnabled, and they open tool tabs through selectTab. The buttons for tabs 5, 2 and 4
 * check isLocked and show a short "first unlock" toast instead of opening the tab; the tab 1 and
 * tab 3 buttons skip that check. Other branches toggle the lock, switch between sketch and
 * original images, go back, open AdvancedEditActivity, and require the system write-settings
 * permission before tab 2.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.DialogDismissListener;
import drawing.trace.sketch.draw.anything.AdvancedEditActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.TraceSketchActivity;

public final class TraceSketchClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 tab 5, 1 lock toggle, 2 sketch/original switch, 3 back, 4 advanced
     * edit, 5 tab 1, 6 tab 2, 7 tab 3, and any other value tab 4 with a horizontal flip.
     */
    public final int action;
    public final TraceSketchActivity activity;

    public TraceSketchClickListener(TraceSketchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TraceSketchActivity traceSketch = activity;
        switch (action) {
            case 0:
                // currentTab is set before the lock check, so it reads 5 even when the toast is
                // shown and the tab stays closed.
                traceSketch.currentTab = 5;
                if (!traceSketch.isLocked) {
                    traceSketch.selectTab(5, true);
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(traceSketch.getApplicationContext(),
                            traceSketch.getString(R.string.first_unlock), 0).show();
                }
                break;
            case 1:
                // Each press inverts isLocked. The lock layout is visible exactly while isLocked
                // is true, and the icon and text change to match.
                if (traceSketch.isLocked) {
                    traceSketch.lockLayout.setVisibility(View.GONE);
                    traceSketch.lockIcon.setImageResource(R.drawable.ic_lock_open);
                    traceSketch.lockText.setText(R.string.unlock);
                    traceSketch.isLocked = false;
                } else {
                    traceSketch.lockLayout.setVisibility(View.VISIBLE);
                    traceSketch.lockIcon.setImageResource(R.drawable.ic_lock);
                    traceSketch.lockText.setText(R.string.lock);
                    traceSketch.isLocked = true;
                }
                break;
            case 2:
                // There are two image sources. When isBitmapSource is true, the two bitmaps the
                // activity already holds are swapped; otherwise the image is loaded from assets by
                // path.
                if (traceSketch.isBitmapSource) {
                    // Clearing isSketchMode: the card turns #17204A with white (#ffffff) text and
                    // icon background, the labels switch to the original-mode strings,
                    // cachedBitmap is shown, and the advance button and edge-level card become
                    // visible.
                    if (traceSketch.isSketchMode) {
                        traceSketch.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        traceSketch.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                        app.views.ImageTintUtil.tint("#17204A", traceSketch.sketchModeIcon);
                        traceSketch.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        traceSketch.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                        traceSketch.sketchModeText.setText(traceSketch.getString(R.string.original_mode));
                        traceSketch.descriptionText.setText(traceSketch.getString(R.string.convert_to_original_mode));
                        traceSketch.isSketchMode = false;
                        traceSketch.advanceButton.setVisibility(View.VISIBLE);
                        traceSketch.edgeLevelCard.setVisibility(View.VISIBLE);
                        traceSketch.zoomImageView.setImageBitmap(traceSketch.cachedBitmap);
                    } else {
                        // Setting isSketchMode: the two colors swap places, the labels switch to
                        // the sketch-mode strings, pickedBitmap is shown, and the advance button
                        // and both edge-level cards are hidden until the flag is cleared again.
                        traceSketch.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        traceSketch.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                        app.views.ImageTintUtil.tint("#ffffff", traceSketch.sketchModeIcon);
                        traceSketch.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        traceSketch.descriptionText.setText(traceSketch.getString(R.string.convert_to_sketch_mode));
                        traceSketch.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                        traceSketch.sketchModeText.setText(traceSketch.getString(R.string.sketch_mode));
                        traceSketch.isSketchMode = true;
                        traceSketch.advanceButton.setVisibility(View.GONE);
                        traceSketch.edgeLevelCard.setVisibility(View.GONE);
                        traceSketch.edgeLevelBackCard.setVisibility(View.GONE);
                        traceSketch.zoomImageView.setImageBitmap(traceSketch.pickedBitmap);
                    }
                } else if (traceSketch.isSketchMode) {
                    traceSketch.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                    traceSketch.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                    app.views.ImageTintUtil.tint("#17204A", traceSketch.sketchModeIcon);
                    traceSketch.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    traceSketch.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                    traceSketch.sketchModeText.setText(traceSketch.getString(R.string.original_mode));
                    traceSketch.descriptionText.setText(traceSketch.getString(R.string.convert_to_original_mode));
                    traceSketch.isSketchMode = false;
                    // The asset name is "SkechImg" followed by a path: mainImagePath when clearing
                    // isSketchMode and originalImagePath when setting it. The advance and
                    // edge-level controls are not touched on this path.
                    traceSketch.zoomImageView.setImageBitmap(TraceSketchActivity.loadAssetBitmap(
                            traceSketch.getApplicationContext(), "SkechImg" + traceSketch.mainImagePath));
                } else {
                    traceSketch.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    traceSketch.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                    app.views.ImageTintUtil.tint("#ffffff", traceSketch.sketchModeIcon);
                    traceSketch.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                    traceSketch.descriptionText.setText(traceSketch.getString(R.string.convert_to_sketch_mode));
                    traceSketch.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                    traceSketch.sketchModeText.setText(traceSketch.getString(R.string.sketch_mode));
                    traceSketch.isSketchMode = true;
                    traceSketch.zoomImageView.setImageBitmap(TraceSketchActivity.loadAssetBitmap(
                            traceSketch.getApplicationContext(), "SkechImg" + traceSketch.originalImagePath));
                }
                break;
            case 3:
                // Routed through the dispatcher, so any registered back callback runs instead of a
                // direct finish().
                traceSketch.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                Intent intent = new Intent(traceSketch, AdvancedEditActivity.class);
                // Passes the current edge, contrast, noise and sharpness values as extras. The
                // editor's result comes back to the activity with request code 111.
                intent.putExtra("extra_edge", traceSketch.defaultEdge);
                intent.putExtra("extra_contrast", traceSketch.contrast);
                intent.putExtra("extra_noise", traceSketch.noise);
                intent.putExtra("extra_sharpness", traceSketch.sharpness);
                traceSketch.startActivityForResult(intent, 111);
                break;
            case 5:
                // Works as a toggle. Pressed while tab 1 is current, it hides the opacity and zoom
                // cards, tints the opacity icon #CCC3D2 and sets currentTab to 0. Otherwise it
                // opens tab 1 with no lock check.
                if (traceSketch.currentTab == 1) {
                    traceSketch.opacityCard.setVisibility(View.GONE);
                    traceSketch.zoomCard.setVisibility(View.GONE);
                    app.views.ImageTintUtil.tint("#CCC3D2", traceSketch.opacityIcon);
                    traceSketch.currentTab = 0;
                } else {
                    traceSketch.selectTab(1, true);
                    traceSketch.currentTab = 1;
                }
                break;
            case 6:
                // canWrite reports whether the app holds the system write-settings permission.
                // Without it, no tab changes; a non-cancelable dialog with the
                // brightness-adjustment title and description appears instead.
                if (Settings.System.canWrite(traceSketch.getApplicationContext())) {
                    if (traceSketch.currentTab == 2) {
                        traceSketch.opacityCard.setVisibility(View.GONE);
                        traceSketch.zoomCard.setVisibility(View.GONE);
                        app.views.ImageTintUtil.tint("#CCC3D2", traceSketch.zoomIcon);
                        traceSketch.currentTab = 0;
                    } else {
                        // currentTab becomes 2 even when locked. Example: locked with currentTab
                        // 0, the first press shows the toast and sets 2, and the second press
                        // takes the branch above and hides the cards.
                        if (!traceSketch.isLocked) {
                            traceSketch.selectTab(2, true);
                        } else {
                            Toast.makeText(traceSketch.getApplicationContext(), R.string.first_unlock, 0).show();
                        }
                        traceSketch.currentTab = 2;
                    }
                } else {
                    Dialog dialog = new Dialog(traceSketch);
                    dialog.setContentView(R.layout.dialog_permision);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    RelativeLayout btnAllow = dialog.findViewById(R.id.btnAllow);
                    RelativeLayout btnDisallow = dialog.findViewById(R.id.btnDisallow);
                    ImageView iv = dialog.findViewById(R.id.ivAdjustBrightness);
                    TextView title = dialog.findViewById(R.id.tvAdjustBrightnessTitle);
                    TextView desc = dialog.findViewById(R.id.tvAdjustBrightnessDescription);
                    title.setText(R.string.brightness_adjustment_not_allowed);
                    desc.setText(R.string.brightness_adjustment_description);
                    iv.startAnimation(AnimationUtils.loadAnimation(traceSketch.getApplicationContext(), R.anim.slide_up));
                    // Allow is handled by a WriteSettingsClickListener that holds the dialog;
                    // Disallow is handled by a DialogDismissListener.
                    btnAllow.setOnClickListener(new WriteSettingsClickListener(traceSketch, dialog));
                    btnDisallow.setOnClickListener(new DialogDismissListener(dialog, 4));
                    dialog.show();
                }
                break;
            case 7:
                // Opens tab 3 with no lock check.
                traceSketch.currentTab = 3;
                traceSketch.selectTab(3, true);
                break;
            default:
                // As in action 0, currentTab is set to 4 before the lock check.
                traceSketch.currentTab = 4;
                if (!traceSketch.isLocked) {
                    traceSketch.selectTab(4, true);
                    // isFeatureEnabled tracks the flip. From rotationY 0, the first unlocked press
                    // gives 180 and sets the flag, and the next gives 0 and clears it, so the
                    // image alternates between mirrored and normal.
                    if (traceSketch.isFeatureEnabled) {
                        traceSketch.zoomImageView.setRotationY(traceSketch.zoomImageView.getRotationY() - 180.0f);
                        traceSketch.isFeatureEnabled = false;
                    } else {
                        traceSketch.zoomImageView.setRotationY(traceSketch.zoomImageView.getRotationY() + 180.0f);
                        traceSketch.isFeatureEnabled = true;
                    }
                } else {
                    Toast.makeText(traceSketch.getApplicationContext(),
                            traceSketch.getString(R.string.first_unlock), 0).show();
                }
                break;
        }
    }
}
