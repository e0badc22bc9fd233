/*
 * Shows a swipeable tutorial from HowToUsePagerAdapter, with a Next button handled by
 * ActionClickListener mode 0 and page changes passed to StepChangeListener. Both listeners are
 * given this activity, whose public fields (currentPage, viewPager, nextText) hold the pager
 * state. A native ad with a shimmer placeholder is loaded below the pager only for users who are
 * online, are not ad-free, and have the howToUseNative switch set to 1. In every other case the ad
 * layout is left unchanged.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.core.ActionClickListener;
import app.core.StepChangeListener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;

import drawing.trace.sketch.draw.anything.R;

import app.ui.AdFreeChecker;

import java.util.ArrayList;

import app.ui3.BaseActivity;

import app.adapter.HowToUsePagerAdapter;

import app.binding.LanguageRowBinding;

public class HowToUseActivity extends BaseActivity {
    /**
     * Starts at 0, the first tutorial page. This class never changes it.
     */
    public int currentPage = 0;
    public ViewPager viewPager;

    public LinearLayout nextButton;

    public TextView nextText;


    public ShimmerFrameLayout shimmerContainer;
    public RelativeLayout adContainer;
    public AdFreeChecker prefs;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is drawn behind the status bar, which is made transparent on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_how_to_use);

        prefs = new AdFreeChecker(this);

        adContainer =  findViewById(R.id.adView);

        // The native ad slot is filled only for users without ad-free status who are online, and
        // only when adSwitches.howToUseNative is 1.
        if (!prefs.isAdFree() && isNetworkConnected()) {
            // This container is made visible only in the branch below. Otherwise it keeps the
            // visibility set in the layout.
            @SuppressLint("CutPasteId") LinearLayout rectAdMain = findViewById(R.id.linBottomAdview);
            if(adSwitches.howToUseNative == 1){
                rectAdMain.setVisibility(View.VISIBLE);
                // The shimmer view is inflated without attaching it, then added to adContainer by
                // hand, so it fills the ad slot as a placeholder while the ad loads.
                View nativeShimmer = getLayoutInflater().inflate(R.layout.shimmer_rectangle_ad, adContainer, false);
                adContainer.addView(nativeShimmer);
                shimmerContainer = nativeShimmer.findViewById(R.id.shimmer_view_container);
                sharedInstance.loadNativeAd(this,
                        "YOUR_NATIVE_AD_UNIT_ID",new LanguageRowBinding(this, nativeShimmer, rectAdMain, 2));
            }
        }

        this.viewPager = findViewById(R.id.viewPagerContainer);

        // Pages are fragments managed by the support fragment manager, so the pager must be set up
        // after setContentView.
        this.viewPager.setAdapter(new HowToUsePagerAdapter(getSupportFragmentManager()));


        this.nextButton = findViewById(R.id.btnNext);

        this.nextText = findViewById(R.id.txtNext);


        this.nextButton.setOnClickListener(new ActionClickListener(0, this));

        // Register the page change listener on the pager's listener list
        StepChangeListener stepChangeListener = new StepChangeListener(this, 0);
        this.viewPager.addOnPageChangeListener(stepChangeListener);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
