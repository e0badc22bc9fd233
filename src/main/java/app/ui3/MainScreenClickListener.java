/*
 * Dispatches clicks on MainActivity's home-screen buttons by the mode set at construction. Modes 0
 * to 2 log an analytics event tagged with the clicked view's id, then open the image picker, the
 * AI image generator or the drawing pad. Mode 3 opens settings and any other mode opens the
 * purchase screen. Picking an image needs storage permission. The AI generator needs the
 * purchase_ai flag in adFreeChecker's preferences, and without it the subscription screen opens
 * instead.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;
import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SubscriptionActivity;

public final class MainScreenClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainScreenClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(View view) {
        Context applicationContext;
        Intent intent;
        switch (mode) {
            case 0:
                Bundle pickImageParams = new Bundle();
                pickImageParams.putInt("SketchHomePickImageBtnclickId", view.getId());
                activity.analytics.logEvent("SketchHomePickImageBtnclick", pickImageParams);
                // Without storage permission nothing opens: currentScreen is set to PickImage and
                // then the permission request is made.
                if (activity.lifecycleHelper.hasAllStoragePermissions()) {
                    applicationContext = activity.getApplicationContext();
                    intent = new Intent(applicationContext, ImagePickActivity.class);
                    intent.addFlags(67108864);
                    activity.startActivity(intent);
                    // Every navigation in this listener uses the same fade in and fade out
                    // transition.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // pendingRatePrompt is set only when a tool screen opens, never for settings,
                    // purchase or subscription.
                    activity.pendingRatePrompt = true;
                    return;
                }
                activity.currentScreen = "PickImage";
                activity.lifecycleHelper.requestStoragePermission();
                return;
            case 1:
                Bundle aiImageParams = new Bundle();
                aiImageParams.putInt("SketchHomeAiImageBtnclickId", view.getId());
                activity.analytics.logEvent("SketchHomeAiImageBtnclick", aiImageParams);
                // setAiPurchased(false) runs before purchase_ai is read below only when ai_count
                // is exactly 50. A count of 49 or 51 skips it, and a missing key counts as 0.
                if (((SharedPreferences) activity.adFreeChecker.first).getInt("ai_count", 0) == 50) {
                    activity.adFreeChecker.setAiPurchased(false);
                }
                // adFreeChecker.first is used as SharedPreferences. A missing purchase_ai key
                // counts as not purchased.
                if (((SharedPreferences) activity.adFreeChecker.first).getBoolean("purchase_ai", false)) {
                    applicationContext = activity.getApplicationContext();
                    intent = new Intent(applicationContext, GenerateImageAIBased.class);
                    intent.addFlags(67108864);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    activity.pendingRatePrompt = true;
                    return;
                }
                applicationContext = activity.getApplicationContext();
                // Without the flag the subscription screen opens and pendingRatePrompt is left as
                // it was.
                intent = new Intent(applicationContext, SubscriptionActivity.class);
                intent.addFlags(67108864);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 2:
                Bundle drawingPadParams = new Bundle();
                drawingPadParams.putInt("SketchHomeDrawingBtnclickId", view.getId());
                activity.analytics.logEvent("SketchHomeDrawingBtnclick", drawingPadParams);
                applicationContext = activity.getApplicationContext();
                intent = new Intent(applicationContext, DrawingPadActivity.class);
                intent.addFlags(67108864);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                activity.pendingRatePrompt = true;
                return;
            case 3:
                // Settings and the purchase screen open without an analytics event and without the
                // extra intent flag the tool screens get.
                applicationContext = activity.getApplicationContext();
                activity.startActivity(new Intent(applicationContext, MoreSettingActivity.class));
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            default:
                applicationContext = activity.getApplicationContext();
                activity.startActivity(new Intent(applicationContext, InAppPurchaseActivity.class));
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
        }
    }
}
