/*
 * Launch screen that waits on consent, remote config and ads before moving on. onCreate resets
 * BitmapEditUtil.screenState to 0 and marks remote config as not configured. When offline it
 * schedules SplashRunnable mode 3 after 3000 ms. When online it requests UMP consent on first
 * launch, and otherwise calls checkConsentAndLoad directly. checkConsentAndLoad fetches remote
 * config for users who are not ad-free, while ad-free users go straight to mode 3 after 3000 ms.
 * openNextScreen sets screenState back to 1, opens ChangeLanguageActivity or MainActivity, and
 * finishes this screen.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.util.MultiTypeHolder;

import app.core.ConsentErrorListener;
import app.core.ConsentUpdateListener;
import app.core.LanguageClickState;
import app.core.RemoteConfigManager;
import app.core.SplashRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import drawing.trace.sketch.draw.anything.ChangeLanguageActivity;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.R;

import app.ui.AdFreeChecker;
import app.ui.MultiDispatcher;

import app.imaging.BitmapEditUtil;

import app.delegates.TypedDelegate;

import app.ui3.BaseActivity;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public RelativeLayout adContainer;
    public InterstitialAd interstitialAd;
    public LinearProgressIndicator progressIndicator;
    public ShimmerFrameLayout shimmerContainer;

    public AdFreeChecker prefs;

    /**
     * Set to true when the splash banner switch is off and no banner is requested.
     */
    public boolean isAdLoadFailed = false;

    public boolean isNavigating = false;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // While screenState is 0, AppOpenManager.onStart does not show an app-open ad.
        BitmapEditUtil.screenState = 0;
        // The configured flag is cleared on every splash start and is set to true only in the
        // ad-free branch of checkConsentAndLoad.
        RemoteConfigManager.getInstance(this).configured = false;
        adContainer = findViewById(R.id.adView);
        prefs = new AdFreeChecker(this);


        progressIndicator = findViewById(R.id.lottieProgress);
        progressIndicator.setIndeterminate(true);
        // Run the indicator's pending runnable now, or after its configured delay
        progressIndicator.show();

        if (isNetworkConnected()) {

            // Defaults to true when the key was never written, so a fresh install takes the
            // consent path.
            boolean isFirstTimeLaunch = prefs.sharedPreferences.getBoolean("IsFirstTimeLaunch", true);
            if (isFirstTimeLaunch) {
                ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                // The result of the consent update goes to ConsentUpdateListener on success and to
                // ConsentErrorListener on failure.
                consentInformation = UserMessagingPlatform.getConsentInformation(this);

                // Request consent information update
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        new ConsentUpdateListener(this),
                        new ConsentErrorListener(this)
                );
            } else {
                checkConsentAndLoad();
            }

        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this, 3), 3000);
        }

    }

    public void checkConsentAndLoad() {
        if (!prefs.isAdFree()) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance(this);
            MultiTypeHolder onCompleteListener = new MultiTypeHolder(5, this);
            // fetchAndActivate is asynchronous. Its completion is handled by LanguageClickState,
            // which is given the config manager, mode 0 and the MultiTypeHolder mode 5 listener.
            remoteConfigManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new LanguageClickState(remoteConfigManager, 0, onCompleteListener));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this, 3), 3000);
            // Ad-free users never fetch remote config, but configured is still set to true.
            RemoteConfigManager.getInstance(this).configured = true;
        }
    }

    public void openNextScreen() {
        isNavigating = true;

        // Setting 1 allows AppOpenManager to show app-open ads once the app is past the splash
        // screen.
        BitmapEditUtil.screenState = 1;
        boolean firstLanguage = prefs.sharedPreferences.getBoolean("first_language", true);
        // The first_language preference defaults to true. For example, on a fresh install
        // ChangeLanguageActivity opens with isFromSplashPage = true, and once the preference is
        // false MainActivity opens instead.
        Intent intent = firstLanguage ? new Intent(this, ChangeLanguageActivity.class) : new Intent(this, MainActivity.class);
        if (firstLanguage) {
            intent.putExtra("isFromSplashPage", true);
        }
        startActivity(intent);
        // Finishing here keeps the splash screen out of the back stack.
        finish();
    }

    public void loadBannerAd() {
        // The banner loads only when adSwitches.splashBanner is 1. Otherwise the ad is marked failed,
        // progress is hidden and SplashRunnable mode 1 runs after 5000 ms.
        if(adSwitches.splashBanner == 1){
            View view = getLayoutInflater().inflate(R.layout.shimmer_banner_ad, adContainer, false);
            adContainer.addView(view);
            shimmerContainer = view.findViewById(R.id.shimmer_view_container);
            sharedInstance.loadBannerAd(this, "YOUR_BANNER_AD_UNIT_ID", new MultiDispatcher(this, 1, view));
        } else {
            isAdLoadFailed = true;
            progressIndicator.setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this, 1), 5000);
        }

        // The interstitial is requested in both branches, whatever the banner switch is set to.
        sharedInstance.loadInterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new TypedDelegate(4, this));
    }

    /**
     * Back on the splash screen ends the whole process, not just this activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
