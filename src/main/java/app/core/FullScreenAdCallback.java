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

/**
 * One callback serves several screens. type picks the branch and fixes what target must be: an
 * AppOpenManager for 0, an ActivityCallback for 1, 4 and 6, and a CallbackAdapter for 2, 3, 5 and
 * any other value. A mismatch throws ClassCastException when the ad closes.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int type;
    public final Object target;

    // Intentionally empty.
    private final void handleAdError(AdError adError) {}

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.type) {
            case 0:
                // A shown ad cannot be shown again, so the reference is dropped and the static
                // isShowingAd flag reset before loadAd requests another.
                AppOpenManager target = (AppOpenManager) this.target;
                target.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                target.loadAd();
                BitmapEditUtil.screenState = 1;
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                // The screen drops its ad reference and finishes itself, so closing the ad is what
                // ends this activity.
                DrawingPadActivity target1 = (DrawingPadActivity) ((ActivityCallback) this.target).target;
                target1.interstitialAd = null;
                target1.finish();
                return;
            case 2:
                super.onAdDismissedFullScreenContent();
                GenerateImageAIBased target2 = (GenerateImageAIBased) ((CallbackAdapter) this.target).target;
                target2.interstitialAd = null;
                target2.finish();
                return;
            case 3:
                super.onAdDismissedFullScreenContent();
                ImagePickActivity target3 = (ImagePickActivity) ((CallbackAdapter) this.target).target;
                target3.interstitialAd = null;
                target3.finish();
                return;
            case 4:
                super.onAdDismissedFullScreenContent();
                MyCreationActivity target4 = (MyCreationActivity) ((ActivityCallback) this.target).target;
                target4.interstitialAd = null;
                target4.finish();
                return;
            case 5:
                super.onAdDismissedFullScreenContent();
                SelectSketchTypeActivity target5 = (SelectSketchTypeActivity) ((CallbackAdapter) this.target).target;
                target5.interstitialAd = null;
                // This screen stays open, so a new interstitial is requested right away, under
                // CallbackAdapter type 18, for the next tap.
                AdManager.loadInterstitialAd(target5, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(18, target5));
                // pendingChoice picks the action the ad interrupted: 1 opens copy sketch, 2 opens
                // copy trace, and any other value opens nothing.
                int i = target5.pendingChoice;
                if (i != 1) {
                    if (i == 2) {
                        target5.openCopyTrace();
                        return;
                    }
                    return;
                }
                target5.openCopySketch();
                return;
            case 6:
                super.onAdDismissedFullScreenContent();
                ShareActivity target6 = (ShareActivity) ((ActivityCallback) this.target).target;
                target6.interstitialAd = null;
                // Same flow as type 5, with ActivityCallback type 28 for the reload.
                AdManager.loadInterstitialAd(target6, "ca-app-pub-0000000000000000/0000000000", new ActivityCallback(28, target6));
                int i2 = target6.pendingChoice;
                if (i2 != 1) {
                    if (i2 == 2) {
                        target6.openCopyTrace();
                        return;
                    }
                    return;
                }
                target6.openCopySketch();
                return;
            default:
                super.onAdDismissedFullScreenContent();
                ViewAllCategoryImageActivity target7 = (ViewAllCategoryImageActivity) ((CallbackAdapter) this.target).target;
                target7.interstitialAd = null;
                target7.finish();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure takes the same steps as a dismissal, so no screen waits on an ad that
        // never appeared. Type 0 returns without touching AppOpenManager.
        switch (this.type) {
            case 0:
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                DrawingPadActivity target = (DrawingPadActivity) ((ActivityCallback) this.target).target;
                target.interstitialAd = null;
                target.finish();
                return;
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                GenerateImageAIBased target2 = (GenerateImageAIBased) ((CallbackAdapter) this.target).target;
                target2.interstitialAd = null;
                target2.finish();
                return;
            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                ImagePickActivity target3 = (ImagePickActivity) ((CallbackAdapter) this.target).target;
                target3.interstitialAd = null;
                target3.finish();
                return;
            case 4:
                super.onAdFailedToShowFullScreenContent(adError);
                MyCreationActivity target4 = (MyCreationActivity) ((ActivityCallback) this.target).target;
                target4.interstitialAd = null;
                target4.finish();
                return;
            case 5:
                super.onAdFailedToShowFullScreenContent(adError);
                SelectSketchTypeActivity target5 = (SelectSketchTypeActivity) ((CallbackAdapter) this.target).target;
                target5.interstitialAd = null;
                AdManager.loadInterstitialAd(target5, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(18, target5));
                int i = target5.pendingChoice;
                if (i != 1) {
                    if (i == 2) {
                        target5.openCopyTrace();
                        return;
                    }
                    return;
                }
                target5.openCopySketch();
                return;
            case 6:
                super.onAdFailedToShowFullScreenContent(adError);
                ShareActivity target6 = (ShareActivity) ((ActivityCallback) this.target).target;
                target6.interstitialAd = null;
                AdManager.loadInterstitialAd(target6, "ca-app-pub-0000000000000000/0000000000", new ActivityCallback(28, target6));
                int i2 = target6.pendingChoice;
                if (i2 != 1) {
                    if (i2 == 2) {
                        target6.openCopyTrace();
                        return;
                    }
                    return;
                }
                target6.openCopySketch();
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ViewAllCategoryImageActivity target7 = (ViewAllCategoryImageActivity) ((CallbackAdapter) this.target).target;
                target7.interstitialAd = null;
                target7.finish();
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only type 0 records display: isShowingAd becomes true here and false again on dismissal.
        int i = this.type;
        if (i != 0) {
            super.onAdShowedFullScreenContent();
        } else {
            AppOpenManager.isShowingAd = true;
        }
    }

    public FullScreenAdCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
