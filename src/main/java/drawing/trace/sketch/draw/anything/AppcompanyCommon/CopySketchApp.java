/*
 * Sets up the process on launch: Firebase, multidex, Universal Image Loader, Clarity and the
 * shared preferences holder, in that order. It then schedules StartupDelayRunnable mode 1 to run
 * 2500 ms later. The SharedPreferences from AdFreeChecker is stored into static fields of
 * CategoryItem and AppPreferences, so those classes read the same store as the rest of the app.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.startup.StartupDelayRunnable;

import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.LogLevel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.model.CategoryItem;
import drawing.trace.sketch.draw.anything.AppPreferences;
import app.ui.AdFreeChecker;

public class CopySketchApp extends MultiDexApplication {

    public static boolean isInitialized = false;
    public AdFreeChecker preferences;

    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        MultiDex.install(this);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        // NORM_PRIORITY is 5, so image loading threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size of each image URI is kept in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache file names are MD5 hashes of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(5 * 1024 * 1024); // 5 MiB
        // LIFO loads the most recently requested image first, which favours the images currently
        // coming on screen.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
        ClarityConfig clarityConfig = new ClarityConfig("YOUR_CLARITY_PROJECT_ID");
        clarityConfig.setLogLevel(LogLevel.None);
        Clarity.initialize(getApplicationContext(), clarityConfig);
        // This must run before the next statement, which reads preferences.sharedPreferences into
        // the static fields.
        preferences = new AdFreeChecker(this);
        // One SharedPreferences for activity_performed (written by ShareActivity) and the rate
        // prompt state MainActivity reads.
        CategoryItem.preferences = AppPreferences.preferences = preferences.sharedPreferences;
        final Handler handler = new Handler();
        Runnable runnable = new StartupDelayRunnable(1, this);
        // onCreate runs on the main thread, so the runnable is posted to the main looper, 2500 ms
        // after startup.
        handler.postDelayed(runnable, 2500);
    }
}
