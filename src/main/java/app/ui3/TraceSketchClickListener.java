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
    public final int action;
    public final TraceSketchActivity activity;

    public TraceSketchClickListener(TraceSketchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TraceSketchActivity a = activity;
        switch (action) {
            case 0:
                // The tab is recorded as 5 even when locked, though it is selected only when
                // unlocked.
                a.currentTab = 5;
                if (!a.isLocked) {
                    a.selectTab(5, true);
                } else {
                    Toast.makeText(a.getApplicationContext(),
                            a.getString(R.string.first_unlock), 0).show();
                }
                break;
            case 1:
                // Toggles the lock; the lock layout is visible exactly while isLocked is true.
                if (a.isLocked) {
                    a.lockLayout.setVisibility(8);
                    a.lockIcon.setImageResource(R.drawable.ic_lock_open);
                    a.lockText.setText(R.string.unlock);
                    a.isLocked = false;
                } else {
                    a.lockLayout.setVisibility(0);
                    a.lockIcon.setImageResource(R.drawable.ic_lock);
                    a.lockText.setText(R.string.lock);
                    a.isLocked = true;
                }
                break;
            case 2:
                // Bitmap sources swap between in-memory bitmaps; otherwise images are loaded from
                // assets prefixed with "SkechImg".
                if (a.isBitmapSource) {
                    // The two states swap the same two colours between the mode card and the icon
                    // background.
                    if (a.isSketchMode) {
                        a.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        a.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                        app.views.ImageTintUtil.tint("#17204A", a.sketchModeIcon);
                        a.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        a.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                        a.sketchModeText.setText(a.getString(R.string.original_mode));
                        a.descriptionText.setText(a.getString(R.string.convert_to_original_mode));
                        a.isSketchMode = false;
                        // Advanced edit and edge level controls are offered only in this state for
                        // bitmap sources.
                        a.advanceButton.setVisibility(0);
                        a.edgeLevelCard.setVisibility(0);
                        // cachedBitmap is shown when isSketchMode becomes false; pickedBitmap when
                        // it becomes true.
                        a.zoomImageView.setImageBitmap(a.cachedBitmap);
                    } else {
                        a.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        a.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                        app.views.ImageTintUtil.tint("#ffffff", a.sketchModeIcon);
                        a.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                        a.descriptionText.setText(a.getString(R.string.convert_to_sketch_mode));
                        a.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                        a.sketchModeText.setText(a.getString(R.string.sketch_mode));
                        a.isSketchMode = true;
                        a.advanceButton.setVisibility(8);
                        a.edgeLevelCard.setVisibility(8);
                        // edgeLevelBackCard is hidden here too, so none of the edge controls stay
                        // visible.
                        a.edgeLevelBackCard.setVisibility(8);
                        a.zoomImageView.setImageBitmap(a.pickedBitmap);
                    }
                } else if (a.isSketchMode) {
                    a.sketchModeCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                    a.sketchModeIcon.setImageResource(R.drawable.ic_original_mode);
                    app.views.ImageTintUtil.tint("#17204A", a.sketchModeIcon);
                    a.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    a.sketchModeText.setTextColor(Color.parseColor("#ffffff"));
                    a.sketchModeText.setText(a.getString(R.string.original_mode));
                    a.descriptionText.setText(a.getString(R.string.convert_to_original_mode));
                    a.isSketchMode = false;
                    // Clearing isSketchMode loads the asset for mainImagePath; setting it loads
                    // the one for originalImagePath.
                    a.zoomImageView.setImageBitmap(TraceSketchActivity.loadAssetBitmap(
                            a.getApplicationContext(), "SkechImg" + a.mainImagePath));
                } else {
                    a.sketchModeCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    a.sketchModeIcon.setImageResource(R.drawable.ic_sketch_mode);
                    app.views.ImageTintUtil.tint("#ffffff", a.sketchModeIcon);
                    a.iconBackgroundCard.setCardBackgroundColor(Color.parseColor("#17204A"));
                    a.descriptionText.setText(a.getString(R.string.convert_to_sketch_mode));
                    a.sketchModeText.setTextColor(Color.parseColor("#17204A"));
                    a.sketchModeText.setText(a.getString(R.string.sketch_mode));
                    a.isSketchMode = true;
                    a.zoomImageView.setImageBitmap(TraceSketchActivity.loadAssetBitmap(
                            a.getApplicationContext(), "SkechImg" + a.originalImagePath));
                }
                break;
            case 3:
                a.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                // Passes the current edge, contrast, noise and sharpness so the edit screen starts
                // from these values.
                Intent intent = new Intent(a, AdvancedEditActivity.class);
                intent.putExtra("extra_edge", a.defaultEdge);
                intent.putExtra("extra_contrast", a.contrast);
                intent.putExtra("extra_noise", a.noise);
                intent.putExtra("extra_sharpness", a.sharpness);
                // Request code 111 identifies this request in the activity's result callback.
                a.startActivityForResult(intent, 111);
                break;
            case 5:
                // Tapping an open tab 1 closes it: both cards hidden, icon greyed and the tab
                // reset to 0.
                if (a.currentTab == 1) {
                    a.opacityCard.setVisibility(8);
                    a.zoomCard.setVisibility(8);
                    app.views.ImageTintUtil.tint("#CCC3D2", a.opacityIcon);
                    a.currentTab = 0;
                } else {
                    a.selectTab(1, true);
                    a.currentTab = 1;
                }
                break;
            case 6:
                // Brightness tab needs permission to write system settings; without it a dialog
                // explains and offers to allow.
                if (Settings.System.canWrite(a.getApplicationContext())) {
                    if (a.currentTab == 2) {
                        a.opacityCard.setVisibility(8);
                        a.zoomCard.setVisibility(8);
                        app.views.ImageTintUtil.tint("#CCC3D2", a.zoomIcon);
                        a.currentTab = 0;
                    } else {
                        // When locked, a toast is shown, but currentTab is still set to 2.
                        if (!a.isLocked) {
                            a.selectTab(2, true);
                        } else {
                            Toast.makeText(a.getApplicationContext(), R.string.first_unlock, 0).show();
                        }
                        a.currentTab = 2;
                    }
                } else {
                    Dialog dialog = new Dialog(a);
                    dialog.setContentView(R.layout.dialog_permision);
                    // Colour 0 is fully transparent, so only the dialog layout's own background
                    // shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so the dialog closes only through Allow or Disallow.
                    dialog.setCancelable(false);
                    RelativeLayout btnAllow = dialog.findViewById(R.id.btnAllow);
                    RelativeLayout btnDisallow = dialog.findViewById(R.id.btnDisallow);
                    ImageView iv = dialog.findViewById(R.id.ivAdjustBrightness);
                    TextView title = dialog.findViewById(R.id.tvAdjustBrightnessTitle);
                    TextView desc = dialog.findViewById(R.id.tvAdjustBrightnessDescription);
                    title.setText(R.string.brightness_adjustment_not_allowed);
                    desc.setText(R.string.brightness_adjustment_description);
                    iv.startAnimation(AnimationUtils.loadAnimation(a.getApplicationContext(), R.anim.slide_up));
                    btnAllow.setOnClickListener(new WriteSettingsClickListener(a, dialog));
                    btnDisallow.setOnClickListener(new DialogDismissListener(dialog, 4));
                    dialog.show();
                }
                break;
            case 7:
                a.currentTab = 3;
                a.selectTab(3, true);
                break;
            default:
                // The tab is recorded as 4 even when locked, though it is selected only when
                // unlocked.
                a.currentTab = 4;
                if (!a.isLocked) {
                    a.selectTab(4, true);
                    // Each tap adds or removes 180 degrees of Y rotation, so two taps return the
                    // image to its starting rotation.
                    if (a.isFeatureEnabled) {
                        a.zoomImageView.setRotationY(a.zoomImageView.getRotationY() - 180.0f);
                        a.isFeatureEnabled = false;
                    } else {
                        a.zoomImageView.setRotationY(a.zoomImageView.getRotationY() + 180.0f);
                        a.isFeatureEnabled = true;
                    }
                } else {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(a.getApplicationContext(),
                            a.getString(R.string.first_unlock), 0).show();
                }
                break;
        }
    }
}
