/*
 * Decides when to show a cached app-open ad each time the whole app returns to the foreground, and
 * keeps track of which activity is on screen so the ad has one to show over. The constructor
 * registers the manager for per-activity callbacks and for process lifecycle events, so it must be
 * built with the application object. onStart shows the ad only if none is showing, one is cached,
 * it is under four hours old and BitmapEditUtil.screenState is 1. In every other case it drops the
 * cached ad and calls loadAd. Within this class appOpenAd is only ever cleared and loadTime is
 * never set.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.core.AppOpenLoadCallback;
import app.core.AppOpenRetryRunnable;
import app.core.FullScreenAdCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.imaging.BitmapEditUtil;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;
    public static boolean isShowingAd = false;
    public long loadTime = 0;
    public final CopySketchApp app;

    public AppOpenManager(CopySketchApp app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // The limit is 1000 * 60 * 60 * 4 = 14,400,000 ms. For example, an ad loaded three hours
        // ago (10,800,000 ms) is still fresh, so no new load starts.
        if (appOpenAd != null && (new Date().getTime() - this.loadTime) < 1000 * 60 * 60 * 4) return;
        loadCallback = new AppOpenLoadCallback(this);
        // A no-argument Handler binds to the calling thread's Looper, so loadAd must run on a
        // thread that has one, such as the main thread. The retry runnable runs 2500 ms later.
        new Handler().postDelayed(new AppOpenRetryRunnable(this), 2500);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity,@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The activity is updated on both start and resume, so show() gets the activity most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The field is cleared when any activity is destroyed, not only the one it holds.
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity of the process starts, so this
     * runs on app launch and on each return from the background, not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && appOpenAd != null && (new Date().getTime() - this.loadTime) < 1000 * 60 * 60 * 4) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenAdCallback adShowCallback = new FullScreenAdCallback(0, this);
            // SplashActivity sets screenState to 0 in onCreate and to 1 in openNextScreen, so no
            // app-open ad is shown while the splash screen is running.
            if (BitmapEditUtil.screenState == 1) {
                appOpenAd.setFullScreenContentCallback(adShowCallback);
                appOpenAd.show(currentActivity);
            } else {
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            appOpenAd = null;
            isShowingAd = false;
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }
}
