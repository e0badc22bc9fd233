/*
 * Runs the home screen. onCreate draws edge-to-edge under a transparent status bar, fills a
 * three-column grid with eleven category items and wires five views to MainScreenClickListener. It
 * also registers a connectivity receiver, sets up in-app updates and requests a messaging token.
 * onResume may show a rate dialog and rechecks for updates each time, and it loads a banner ad
 * only when every gate holds. The fields currentScreen, pendingRatePrompt and the two ad flags
 * carry state between callbacks. The connectivity receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package drawing.trace.sketch.draw.anything;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import app.ui3.ScreenBackCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import banner.BannerAdCallback;

import app.util.ConnectivityUtil;

import constraints.tracker.ConstraintBroadcastReceiver;

import device.DeviceUtil;

import app.model.CategoryItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import app.ui3.BackOrUpdateClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ui2.DialogDismissClickListener;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.ui3.BaseActivity;
import app.ui3.FeedbackClickListener;
import app.ui3.InAppUpdateHandler;
import app.ui3.UpdateInstallStateListener;
import app.ui3.MainScreenClickListener;
import app.ui3.RatingClickListener;

import app.adapter.MainCategoryAdapter;

import app.ui.AdFreeChecker;

import app.util.MultiTypeHolder;

import app.compat.CallbackAdapter;

public class MainActivity extends BaseActivity {

    public static final int defaultTab = 0;
    public AppUpdateManager appUpdateManager;
    /**
     * Created with the field, so it exists before onCreate registers it for connectivity
     * broadcasts. onDestroy unregisters the same instance.
     */
    public final ConstraintBroadcastReceiver networkReceiver = new ConstraintBroadcastReceiver(8, this);
    public RelativeLayout adContainer;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView categoryRecycler;
    public MaterialCardView captureCard;
    public MaterialCardView aiGenerateCard;
    public MaterialCardView drawingPadCard;
    public ImageView moreImage;
    public ImageView removeAdsImage;

    public ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * onRequestPermissionsResult acts only when this equals "PickImage". It starts as "HOME".
     */
    public String currentScreen = "HOME";

    /**
     * Assigned in onCreate, which satisfies the rule that registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    public ActivityResultLauncher updateFlowLauncher;

    /**
     * onResume starts a banner load only while both this flag and adsShownThisSession are false.
     */
    public boolean adsLoadingRequested = false;
    public boolean adsShownThisSession = false;

    public AdFreeChecker adFreeChecker;
    /**
     * Set to true when the picker is launched after a permission grant. onResume consumes it and
     * clears it when the rate dialog appears.
     */
    public boolean pendingRatePrompt = false;

    /**
     * Registered with appUpdateManager in onCreate, so download and install state changes are
     * delivered here.
     */
    public final UpdateInstallStateListener installStateListener = new UpdateInstallStateListener(this);

    /**
     * A marquee scrolls only on a single-line view that is selected. Calling setSelected(true)
     * starts the scroll without the user focusing the view.
     */
    public static void enableMarquee(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(-1); // Repeat indefinitely
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setSelected(true); // start scrolling immediately
    }

    /**
     * Looks up both required views before building the dialog. If either lookup returns null,
     * control falls through to the throw, which names the missing id. Example: btnUpdate found but
     * ivClose missing leaves missingId at ivClose, and the message names ivClose.
     */
    public final void showUpdateDownloadedDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_update_downloaded, null, false);
        // Holds the id of the view being checked, so the exception below names the one that was
        // not found.
        int missingId = R.id.btnUpdate;
        MaterialButton updateButton = (MaterialButton) ConnectivityUtil.findView(view, R.id.btnUpdate);
        if (updateButton != null) {
            missingId = R.id.ivClose;
            ImageView closeButton = (ImageView) ConnectivityUtil.findView(view, R.id.ivClose);
            if (closeButton != null) {
                // The inflated layout's root must be a RelativeLayout, otherwise this cast throws
                // ClassCastException.
                RelativeLayout root = (RelativeLayout) view;
                Dialog dialog = new Dialog(this);
                dialog.setContentView(root);
                Window window = dialog.getWindow();
                // Throws NullPointerException if the dialog has no window, before the background
                // is set.
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touches outside do not close the dialog, so only the update and close buttons
                // act on it.
                dialog.setCanceledOnTouchOutside(false);

                updateButton.setOnClickListener(new BackOrUpdateClickListener(7, this));

                closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));

                dialog.show();
                return;
            }
        }
        // getResourceName returns the qualified form "package:type/name", which makes the message
        // identify the exact view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public FirebaseAnalytics analytics;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags draw content under the status bar. LIGHT_STATUS_BAR switches the status
        // icons to dark so they stay visible on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_main);
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putInt("SketchOpenHomeScreenId", 2);
        // The bundle carries screen id 2 with the home-screen event.
        analytics.logEvent("SketchOpenHomeScreen", params);

        adFreeChecker = new AdFreeChecker(this);

        adContainer = findViewById(R.id.adView);
        categoryRecycler = findViewById(R.id.rvBelow);
        moreImage = findViewById(R.id.imgMore);
        removeAdsImage = findViewById(R.id.linnoAds);

        // Category ids run from 0 to 10 in display order.
        categories.add(new CategoryItem(0, R.drawable.ic_cartoons_img, getString(R.string.cartoons)));
        categories.add(new CategoryItem(1, R.drawable.ic_fun_img, getString(R.string.fun)));
        categories.add(new CategoryItem(2, R.drawable.ic_animals_img, getString(R.string.animals)));
        categories.add(new CategoryItem(3, R.drawable.ic_school_img, getString(R.string.school)));
        categories.add(new CategoryItem(4, R.drawable.ic_flowers_img, getString(R.string.flowers)));
        categories.add(new CategoryItem(5, R.drawable.ic_vehicle_img, getString(R.string.car_vehicle)));
        categories.add(new CategoryItem(6, R.drawable.ic_architect_img, getString(R.string.architecture)));
        categories.add(new CategoryItem(7, R.drawable.ic_birthday_img, getString(R.string.birthday)));
        categories.add(new CategoryItem(8, R.drawable.ic_foods_img, getString(R.string.food_drink)));
        categories.add(new CategoryItem(9, R.drawable.ic_outline_img, getString(R.string.out_line)));
        categories.add(new CategoryItem(10, R.drawable.ic_objects_img, getString(R.string.object)));

        RecyclerView.LayoutManager categoryLayoutManager = new GridLayoutManager(this, 3); // 3 columns
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());

        MainCategoryAdapter categoryAdapter = new MainCategoryAdapter();
        // The adapter receives the list itself rather than a copy, and it needs this activity set
        // before the adapter is attached.
        categoryAdapter.items = categories;
        categoryAdapter.activity = this;
        categoryRecycler.setAdapter(categoryAdapter);

        captureCard = findViewById(R.id.cvCaptureImage);
        aiGenerateCard = findViewById(R.id.btnAiImageGenerator);
        drawingPadCard = findViewById(R.id.btnDrawingPad);

        // The integers 0–4 select each view's branch in the one shared listener class.
        captureCard.setOnClickListener(new MainScreenClickListener(this, 0));
        aiGenerateCard.setOnClickListener(new MainScreenClickListener(this, 1));
        drawingPadCard.setOnClickListener(new MainScreenClickListener(this, 2));
        moreImage.setOnClickListener(new MainScreenClickListener(this, 3));
        removeAdsImage.setOnClickListener(new MainScreenClickListener(this, 4));


        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this,5));

        TextView title = findViewById(R.id.tvTitle); // your main title
        TextView subTitle = findViewById(R.id.tvSubTitle);
        TextView drawPadTitle = findViewById(R.id.tvDrawPad);
        TextView selectImageTitle = findViewById(R.id.tvSelectImage);
        enableMarquee(title);
        enableMarquee(subTitle);
        enableMarquee(drawPadTitle);
        enableMarquee(selectImageTitle);
        // The receiver gets each connectivity-change broadcast until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        // Stored in a static field, so other code can reach this handler (selector 0) without
        // holding the activity.
        ConnectivityUtil.inAppUpdateHandler = new InAppUpdateHandler(this, 0);

        this.appUpdateManager = AppUpdateManagerFactory.create(this);

        // Selector 2 receives the result of the update flow launched through this launcher.
        updateFlowLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new InAppUpdateHandler(this, 2)
        );

        this.appUpdateManager.registerListener(installStateListener);
        // The update check is asynchronous. Selector 3 handles a successful lookup, and no failure
        // listener is attached.
        Task<AppUpdateInfo> appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(
                new InAppUpdateHandler(this, 3));
        // The token request completes asynchronously, and its result goes to CallbackAdapter with
        // selector 17.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new CallbackAdapter(17,this));
    }

    @Override
    public final void onDestroy() {
        if (networkReceiver != null) {
            // Must pair with the registerReceiver call in onCreate. Unregistering a receiver that
            // was never registered throws IllegalArgumentException.
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Objects.equals also returns false without throwing if currentScreen were null.
        if (Objects.equals(currentScreen, "PickImage")) {
            if (lifecycleHelper.hasAllStoragePermissions()) {
                Intent intent = new Intent(getApplicationContext(), ImagePickActivity.class);
                // If ImagePickActivity is already in the task, the activities above it are cleared
                // and it is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Arms the rate prompt so the next onResume, when the user comes back, can show
                // it.
                pendingRatePrompt = true;
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (!lifecycleHelper.hasStoragePermission()) {
               MultiTypeHolder.showPermissionDialog(MainActivity.this);
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A missing timestamp reads as 0, so a user never prompted passes the time check at once.
        long lastShownTime = CategoryItem.preferences.getLong( "last_shown_time", 0);
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. That is below the int limit of about 2.1
        // billion, so the int arithmetic does not overflow before widening to long.
        long SHOW_INTERVAL_48_HOURS = 2 * 24 * 60 * 60 * 1000;
        // All three must hold. Example: last shown 50 hours ago, activity_performed true and
        // pendingRatePrompt true shows the dialog; at 47 hours it stays hidden.
        if (System.currentTimeMillis() - lastShownTime > SHOW_INTERVAL_48_HOURS
                && CategoryItem.preferences.getBoolean( "activity_performed", false) && pendingRatePrompt) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_rate_us);

            // Phones get a full-width dialog. Tablets keep the layout's own width.
            if (!DeviceUtil.isTablet(this)) {
                Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Not cancelable, so the back key cannot close it. Only the close icon or the rate
            // button dismisses it.
            dialog.setCancelable(false);

            dialog.show();
            // The flags are cleared and the timestamp is saved at display time, so the next
            // 48-hour window counts from showing, whether or not the user rates.
            pendingRatePrompt = false;
             CategoryItem.preferences.edit().putLong("last_shown_time", System.currentTimeMillis()).apply();

             CategoryItem.preferences.edit().putBoolean("activity_performed", false).apply();
            // A one-element array lets every star listener and the feedback listener read and
            // change the same rating. It starts at 0, meaning no star chosen.
            final int[] selectedRating = {0};
            EditText edtFeedback = dialog.findViewById(R.id.etFeedback);
            TextView txtRateNow = dialog.findViewById(R.id.btnRateNow);
            TextView txtRateTitle = dialog.findViewById(R.id.tvRateTitle);
            TextView txtRateSubtitle = dialog.findViewById(R.id.tvRateSubTitle);
            ImageView imgClose = dialog.findViewById(R.id.ivClose);
            ImageView imgEmoji = dialog.findViewById(R.id.ivEmojiIcon);
            List<ImageView> stars = Arrays.asList(
                    dialog.findViewById(R.id.ivRate1),
                    dialog.findViewById(R.id.ivRate2),
                    dialog.findViewById(R.id.ivRate3),
                    dialog.findViewById(R.id.ivRate4),
                    dialog.findViewById(R.id.ivRate5)
            );

            Animation slideUpAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_center);
            dialog.findViewById(R.id.root).startAnimation(slideUpAnim);

            // Each star gets its index (0 for the first through 4 for the fifth) as its rating.
            // The per-iteration local gives each listener its own value.
            for (int i = 0; i < stars.size(); i++) {
                int rating = i;
                stars.get(i).setOnClickListener(new RatingClickListener(this,selectedRating,rating,edtFeedback,txtRateNow,txtRateSubtitle,txtRateTitle,imgEmoji,stars,0));
            }

            imgClose.setOnClickListener(new DialogDismissClickListener(dialog,3));
            // Reads the rating the star listeners stored in selectedRating when it is clicked.
            txtRateNow.setOnClickListener(new FeedbackClickListener(this, selectedRating, edtFeedback, dialog,0));
        }
        // The update check repeats on every resume. Selector 1 handles it, unlike selector 3 in
        // onCreate.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(
                new InAppUpdateHandler(this, 1));

        // A banner is attempted only when no load was requested and none was shown this session,
        // the user is not ad-free, and the network is connected.
        if(!adsLoadingRequested && !adsShownThisSession){
            if (!adFreeChecker.isAdFree()) {
                if(isNetworkConnected()) {
            LinearLayout bottomAdView = findViewById(R.id.linBottomAdview);
            // A bannerAd switch of 1 shows the ad area. Any other value hides it.
            if (adSwitches.bannerAd == 1){
                bottomAdView.setVisibility(View.VISIBLE);
                // Inflated with adContainer as parent for layout params but attached by hand. The
                // shimmer placeholder view and the bottom container are passed to the banner
                // callback.
                View shimmerAd = getLayoutInflater().inflate(R.layout.shimmer_rectangle_ad, adContainer, false);
                adContainer.addView(shimmerAd);
                shimmerLayout = shimmerAd.findViewById(R.id.shimmer_view_container);
                this.sharedInstance.loadBannerAd(this, "ca-app-pub-0000000000000000/1111111111"
                        , new BannerAdCallback(MainActivity.this, shimmerAd,bottomAdView));
            }
            else {
                bottomAdView.setVisibility(View.GONE);
            }
                    Log.e("HHHH","Ads Loading Called");

            }

        }
        }

    }






}
