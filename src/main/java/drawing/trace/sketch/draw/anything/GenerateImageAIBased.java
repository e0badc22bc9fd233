/*
 * Runs the screen that turns a text prompt into an image. onCreate logs an analytics event and
 * loads an interstitial ad only for users who are not ad-free. It also builds an HTTP client,
 * reads the stored "ai_count" counter and hands this activity to the listeners on the prompt field
 * and the four cards. Those listeners and tasks work through the public fields (prompt, bitmap,
 * views, executor, main-thread handler), so the fields are the state shared with them. A
 * permission result either saves the image through SaveImageTask or shows a permission dialog.
 */
package drawing.trace.sketch.draw.anything;

import app.util.MultiTypeHolder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import app.ui3.BackOrUpdateClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import drawing.trace.sketch.draw.anything.View.CustomImageView;

import app.ui.AdFreeChecker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.compat.CallbackAdapter;

import app.ui3.BaseActivity;
import app.ui3.GenerateImageBackCallback;
import app.ui3.GenerateImageClickListener;
import app.ui3.PromptEditorActionListener;
import app.ui3.PromptTextWatcher;
import app.ui3.SaveImageTask;

public class GenerateImageAIBased extends BaseActivity {
    public static final int initialCount = 0;
    public AdFreeChecker adFreeChecker;
    public InterstitialAd interstitialAd;
    public Bitmap generatedBitmap;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public OkHttpClient httpClient;
    public EditText promptEditText;
    public ImageLoader imageLoader;
    public MaterialCardView generateButton, downloadButton,inspiredCard,reportButton;
    public CustomImageView resultImageView;
    public TextView countText,currentCountText,inspirationText;
    public LinearLayout loadingLayout;
    public String lastPrompt = "";
    public TextView errorText;

    /**
     * Fixed example prompts. The final modifier fixes only the array reference, so its elements
     * can still be reassigned.
     */
    public final String[] samplePrompts = {
        "Robot solder, tactical armor, rifle, Neon, Movie still, photo realism, ultra detailed, city, rain, future",
            "An astronauts, space art, in the sky, 4k",
            "Norwegian cat, wearing a lab coat, highly detailed, high quality, 8K, soft lighting, cute, studio background, realistic face, elegant clothes",
            "Shining sagitarius girl, Clear face and facial features, 4k, vibrant colors, trending on artstation, high details",
            "A brown teen boy, in gray pijamas, highly detailed, sharp focus, clear cold lighting, expressive face, masterpiece",
            "Snowed trees with a cabin, with a cute dog, 8K, natural light, peaceful, empty",
            "San-Francisco cityscape, the roofs, tall terraces, houses, parks, sunset, Clouds, 4K, bright colors",
            "A charming fluffy anthropomorphic cute cat with big eyes, dressed in Chuck Taylor sneakers, standing on its hind legs, Fairy tale, octane rendering, 8k resolution, delicate face, big round reflective eyes. children's story book style, muted colors",
        "A beautiful black haired woman, Clear face and facial features, fashion editorial, studio photography, pointed nose, blurry background",
            "Cute 3d render cartoon of toy art robocop",
            "Cute and adorable cartoon goku baby, fantasy, dreamlike, surrealism, super cute, trending on artstation",
            "A nerdy boy is programming at a computer in a room full of gadgets, by makoto shinkai and ghibli studio, dramatic lighting, highly detailed, incredible quality",
            "Kenu reeves as iron man, 8k, high details, high quality"
    };
    public ProgressBar secondaryProgressBar;
    public ImageView placeholderImage;
    public ImageView inspirationImage;
    public Dialog loadingDialog;
    public ProgressBar loadingBar;

    /**
     * Tasks submitted here run one at a time on one background thread, in submission order. The
     * thread lives from construction until onDestroy.
     */
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread, where views must
     * be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The null and isShowing checks let callers call this before the dialog exists or after it has
     * closed without a NullPointerException.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Loaded in onCreate from the "ai_count" preference, which defaults to 0 when the key is
     * absent, and displayed in currentCountText.
     */
    public int generationCount = 0;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_image_aibased);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The bundle carries screen id 9 with the screen-open event.
        params.putInt("SketchOpenAiGenerateScreenId", 9);
        mFirebaseAnalytics.logEvent("SketchOpenAiGenerateScreen", params);

        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns a bar after setSupportActionBar has run, so these calls
        // must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new BackOrUpdateClickListener(5, this));
        adFreeChecker = new AdFreeChecker(this);
        // The interstitial loads only when all three checks pass: not ad-free, network connected,
        // and the generateInterstitial switch equal to 1. Any other switch value skips the ad.
        if (!adFreeChecker.isAdFree()) {
            if (isNetworkConnected()) {
                if (adSwitches.generateInterstitial==1) {
                    sharedInstance.loadInterstitial(this, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(15, this));
                }
            }

        }


        // Connect, read and write each get 45 seconds, so a generation request whose response
        // stalls longer than that fails with a timeout.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();
        // A fresh AdFreeChecker replaces the one created above. The counter is read through its
        // preferences field, cast to SharedPreferences.
        adFreeChecker = new AdFreeChecker(this);
         generationCount = ((SharedPreferences) adFreeChecker.preferences).getInt("ai_count", 0);

        progressDialog = new ProgressDialog(this);
        imageLoader = ImageLoader.getInstance();

        // View initialization
        resultImageView = findViewById(R.id.ivAIImage);
        promptEditText = findViewById(R.id.edPrompt);
        generateButton = findViewById(R.id.btnAiImageGenerator);
        downloadButton = findViewById(R.id.btnDownload);
        reportButton = findViewById(R.id.btnReport);
        countText = findViewById(R.id.tvCount);
        inspiredCard = findViewById(R.id.tvInspired);
        errorText = findViewById(R.id.tvError);
        currentCountText = findViewById(R.id.tvCurrentCount);
        // The empty-string concatenation passes a String. setText(int) would treat the count as a
        // string resource id and fail for values such as 0.
        currentCountText.setText(""+generationCount);



        promptEditText.setOnEditorActionListener(new PromptEditorActionListener(this));


        // One listener class serves the generate, inspiration, download and report cards. The
        // integer 0–3 selects which branch runs for each card.
        generateButton.setOnClickListener(new GenerateImageClickListener(this, 0));
        promptEditText.addTextChangedListener(new PromptTextWatcher(this));

        inspiredCard.setOnClickListener(new GenerateImageClickListener(this, 1));
        downloadButton.setOnClickListener(new GenerateImageClickListener(this, 2));
        reportButton.setOnClickListener(new GenerateImageClickListener(this, 3));
        // Registering with this activity as lifecycle owner ties the back callback to the
        // activity's lifecycle, so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new GenerateImageBackCallback(this));

    }

    /**
     * The worker thread ends once a generation still running has finished.
     */
    @Override
    public final void onDestroy() {
        // shutdown() runs before super.onDestroy() so the executor stops accepting work as
        // teardown begins. A later submit would throw RejectedExecutionException.
        workerExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked, so every permission result comes here. Granted storage
        // starts a save.
        if (lifecycleHelper.isStorageGranted()) {
            new SaveImageTask(this, 1).execute();
        } else if (!lifecycleHelper.hasStoragePermission()) {
            // Reached only when storage access is still missing after the request.
            MultiTypeHolder.showPermissionDialog(GenerateImageAIBased.this);
        }
    }


}
