/*
 * Routes clicks on the advanced edit screen to AdvancedEditActivity, with the action code set at
 * construction choosing the behavior. Code 0 goes to the back-press dispatcher. Codes 1 to 4 pass
 * the same number to selectOption. Any other code returns the four adjustment values as the
 * activity result, or opens the in-app purchase screen when no purchase is recorded.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import drawing.trace.sketch.draw.anything.AdvancedEditActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

public final class AdvancedEditClickListener implements View.OnClickListener {
    public final int action;
    public final AdvancedEditActivity activity;

    public AdvancedEditClickListener(AdvancedEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        int option;
        AdvancedEditActivity target;
        switch (action) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                target = activity;
                option = 1;
                break;
            case 2:
                target = activity;
                option = 2;
                break;
            case 3:
                target = activity;
                option = 3;
                break;
            case 4:
                target = activity;
                option = 4;
                break;
            default:
                // Any action above 4 or below 0 lands here. Results are returned only when
                // purchaseHelper reports a purchase, so an unpaid user never leaves with the
                // edited values.
                if (activity.purchaseHelper.isPurchased()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_edge", activity.edgeValue);
                    intent.putExtra("extra_contrast", activity.contrastValue);
                    intent.putExtra("extra_sharpness", activity.sharpnessValue);
                    intent.putExtra("extra_noise", activity.noiseValue);
                    // The four extras carry the activity's current edge, contrast, sharpness and
                    // noise fields back to the screen that started it, and finish closes this
                    // screen right after.
                    activity.setResult(-1, intent);
                    activity.finish();
                    return;
                }
                activity.startActivity(new Intent(activity, InAppPurchaseActivity.class));
                return;
        }
        // Only cases 1 to 4 reach this line, so target and option are always assigned here.
        target.selectOption(option);
        return;
    }
}
