/*
 * Callback for full-screen ads whose behavior is set by type. Type 0 serves the app-open ad
 * manager. Types 1 to 4 and any other value clear an activity's spent interstitial and finish that
 * activity. Types 5 and 6 clear it, load a new interstitial, then resume the action the ad
 * interrupted. Dismissal and a failure to show lead to the same path for every type but 0. The
 * static AppOpenManager.isShowingAd is set true when an app-open ad shows and false again when it
 * is dismissed.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.callback.ActivityCallback;
import app.compat.CallbackAdapter;
import app.imaging.BitmapEditUtil;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.AppOpenManager;
import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.MyCreationActivity;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;
import drawing.trace.sketch.draw.anything.ShareActivity;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * 0 is the app-open ad. 1 to 6 each name one screen. Any other value falls to default, which
     * treats target as the category-list screen.
     */
    public final int type;
    /**
     * For type 0 this is the AppOpenManager itself. For the others it is a wrapper whose target
     * field holds the activity: ActivityCallback for types 1, 4 and 6, and CallbackAdapter for
     * types 2, 3, 5 and default. Pairing a type with the wrong wrapper throws ClassCastException.
     */
    public final Object target;

    // Intentionally empty.
    private final void handleAdError(AdError adError) {}

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.type) {
            case 0:
                AppOpenManager manager = (AppOpenManager) this.target;
                // Drops the ad that was just shown, since an app-open ad is used only once. loadAd
                // then starts a fresh one for the next show.
                manager.appOpenAd = null;
                // Static and shared across instances. It is set true in
                // onAdShowedFullScreenContent, so clearing it here ends the showing window.
                AppOpenManager.isShowingAd = false;
                manager.loadAd();
                BitmapEditUtil.screenState = 1;
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                DrawingPadActivity drawingPad = (DrawingPadActivity) ((ActivityCallback) this.target).target;
                // Clearing the field before finish means the activity cannot try to show an ad
                // that has already been used.
                drawingPad.interstitialAd = null;
                drawingPad.finish();
                return;
            case 2:
                super.onAdDismissedFullScreenContent();
                GenerateImageAIBased generateScreen = (GenerateImageAIBased) ((CallbackAdapter) this.target).target;
                generateScreen.interstitialAd = null;
                generateScreen.finish();
                return;
            case 3:
                super.onAdDismissedFullScreenContent();
                ImagePickActivity pickScreen = (ImagePickActivity) ((CallbackAdapter) this.target).target;
                pickScreen.interstitialAd = null;
                pickScreen.finish();
                return;
            case 4:
                super.onAdDismissedFullScreenContent();
                MyCreationActivity creationScreen = (MyCreationActivity) ((ActivityCallback) this.target).target;
                creationScreen.interstitialAd = null;
                creationScreen.finish();
                return;
            case 5:
                super.onAdDismissedFullScreenContent();
                SelectSketchTypeActivity sketchTypeScreen = (SelectSketchTypeActivity) ((CallbackAdapter) this.target).target;
                sketchTypeScreen.interstitialAd = null;
                // The new interstitial is requested before resuming, so the next action on this
                // screen has an ad loading. Its callback is a CallbackAdapter with type 18, a
                // different code from this class's own types.
                AdManager.loadInterstitialAd(sketchTypeScreen, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(18, sketchTypeScreen));
                // pendingChoice picks the action the ad interrupted: 1 opens copy sketch, 2 opens
                // copy trace, and any other value opens nothing.
                int sketchTypePending = sketchTypeScreen.pendingChoice;
                if (sketchTypePending != 1) {
                    if (sketchTypePending == 2) {
                        sketchTypeScreen.openCopyTrace();
                        return;
                    }
                    return;
                }
                sketchTypeScreen.openCopySketch();
                return;
            case 6:
                super.onAdDismissedFullScreenContent();
                ShareActivity shareScreen = (ShareActivity) ((ActivityCallback) this.target).target;
                shareScreen.interstitialAd = null;
                // Same pattern as type 5, but the new ad's callback is an ActivityCallback with
                // type 28. pendingChoice is read below in the same way: 1 opens copy sketch, 2
                // opens copy trace, and any other value opens nothing.
                AdManager.loadInterstitialAd(shareScreen, "ca-app-pub-0000000000000000/0000000000", new ActivityCallback(28, shareScreen));
                int sharePending = shareScreen.pendingChoice;
                if (sharePending != 1) {
                    if (sharePending == 2) {
                        shareScreen.openCopyTrace();
                        return;
                    }
                    return;
                }
                shareScreen.openCopySketch();
                return;
            default:
                super.onAdDismissedFullScreenContent();
                // Reached by any type not handled above, including negative values. The target
                // must still wrap a ViewAllCategoryImageActivity.
                ViewAllCategoryImageActivity categoryScreen = (ViewAllCategoryImageActivity) ((CallbackAdapter) this.target).target;
                categoryScreen.interstitialAd = null;
                categoryScreen.finish();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.type) {
            case 0:
                // For type 0 a failure to show changes nothing, so appOpenAd and isShowingAd keep
                // their values and no reload starts.
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                // Every type except 0 does the same on failure as on dismissal, so the user is
                // never left stuck behind an ad that could not be shown.
                DrawingPadActivity drawingPad = (DrawingPadActivity) ((ActivityCallback) this.target).target;
                drawingPad.interstitialAd = null;
                drawingPad.finish();
                return;
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                GenerateImageAIBased generateScreen = (GenerateImageAIBased) ((CallbackAdapter) this.target).target;
                generateScreen.interstitialAd = null;
                generateScreen.finish();
                return;
            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                ImagePickActivity pickScreen = (ImagePickActivity) ((CallbackAdapter) this.target).target;
                pickScreen.interstitialAd = null;
                pickScreen.finish();
                return;
            case 4:
                super.onAdFailedToShowFullScreenContent(adError);
                MyCreationActivity creationScreen = (MyCreationActivity) ((ActivityCallback) this.target).target;
                creationScreen.interstitialAd = null;
                creationScreen.finish();
                return;
            case 5:
                super.onAdFailedToShowFullScreenContent(adError);
                SelectSketchTypeActivity sketchTypeScreen = (SelectSketchTypeActivity) ((CallbackAdapter) this.target).target;
                sketchTypeScreen.interstitialAd = null;
                AdManager.loadInterstitialAd(sketchTypeScreen, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(18, sketchTypeScreen));
                // Reloads, then routes pendingChoice as on dismissal. A failed ad still carries
                // out the chosen copy sketch or copy trace action.
                int sketchTypePending = sketchTypeScreen.pendingChoice;
                if (sketchTypePending != 1) {
                    if (sketchTypePending == 2) {
                        sketchTypeScreen.openCopyTrace();
                        return;
                    }
                    return;
                }
                sketchTypeScreen.openCopySketch();
                return;
            case 6:
                super.onAdFailedToShowFullScreenContent(adError);
                ShareActivity shareScreen = (ShareActivity) ((ActivityCallback) this.target).target;
                shareScreen.interstitialAd = null;
                AdManager.loadInterstitialAd(shareScreen, "ca-app-pub-0000000000000000/0000000000", new ActivityCallback(28, shareScreen));
                int sharePending = shareScreen.pendingChoice;
                if (sharePending != 1) {
                    if (sharePending == 2) {
                        shareScreen.openCopyTrace();
                        return;
                    }
                    return;
                }
                shareScreen.openCopySketch();
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ViewAllCategoryImageActivity categoryScreen = (ViewAllCategoryImageActivity) ((CallbackAdapter) this.target).target;
                categoryScreen.interstitialAd = null;
                categoryScreen.finish();
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only type 0 records the ad as showing. The screen-bound types just pass the event on to
        // the base class.
        int i = this.type;
        if (i != 0) {
            super.onAdShowedFullScreenContent();
        } else {
            AppOpenManager.isShowingAd = true;
        }
    }

    /**
     * The pair has to match the switch cases above, since target is cast differently for each
     * type.
     */
    public FullScreenAdCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
