/*
 * Builds a two-page screen in a ViewPager: a drawing page and an AI image page, with two header
 * tabs whose indicator bars and label colours follow the selected page. onCreate logs an open
 * event and, when ads are allowed, starts loading an interstitial. It then wires the tab and back
 * click listeners, fills the pager adapter and registers a page-change listener and a back-press
 * callback. selectTab is the shared routine that restyles both tabs, and its scroll flag decides
 * whether it also moves the pager to that page.
 */
package drawing.trace.sketch.draw.anything;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MainPagerAdapter;
import app.callback.ActivityCallback;
import app.core.AdManager;
import app.core.StepChangeListener;
import app.gallery.AiImageGeneratedFragment;
import app.gallery.DrawingFragment;
import app.ui3.BaseActivity;
import app.ui3.MyCreationBackCallback;
import app.ui3.MyCreationClickListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MyCreationActivity extends BaseActivity {
    public LinearLayout llDrawingPad, llAiImage; public TextView tvDrawingPad, tvAiImage; public LinearLayout llDrawingPadIndicator, llAiImageIndicator; public ImageView ivBack;
    public ViewPager vpCreation; public FirebaseAnalytics firebaseAnalytics ; public InterstitialAd interstitialAd;

    /**
     * Only positions 0 and 1 are handled, and any other value changes nothing. Each branch shows
     * one indicator and hides the other, giving the chosen label the dark colour and the other the
     * grey one. With scroll false only the styling changes and the pager stays where it is, for
     * callers whose pager is already on that page.
     */
    public final void selectTab(int position, boolean scroll) {
        if (position == 0) {
            this.llDrawingPadIndicator.setVisibility(View.VISIBLE);
            this.llAiImageIndicator.setVisibility(View.GONE);
            this.tvDrawingPad.setTextColor(Color.parseColor("#17204A"));
            this.tvAiImage.setTextColor(Color.parseColor("#A6AAB6"));
            if (scroll) {
                ViewPager viewPager = this.vpCreation;
                // The second argument animates the move instead of jumping straight to the page.
                viewPager.setCurrentItem(0, true);
                return;
            }
            return;
        }
        if (position == 1) {
            this.llDrawingPadIndicator.setVisibility(View.GONE);
            this.llAiImageIndicator.setVisibility(View.VISIBLE);
            this.tvDrawingPad.setTextColor(Color.parseColor("#A6AAB6"));
            this.tvAiImage.setTextColor(Color.parseColor("#17204A"));
            if (scroll) {
                ViewPager viewPager = this.vpCreation;
                viewPager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("SketchOpenSavedPhotoScreenId", 13);
        this.firebaseAnalytics.logEvent("SketchOpenSavedPhotoScreen", params);

        // Mode 0 is private mode. The remove-ads flag defaults to false, so a device with no
        // stored value is treated as still showing ads.
        SharedPreferences sharedPreferences = getSharedPreferences("appcompany_drawtracetosketch", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean adsRemoved = sharedPreferences.getBoolean("app_remove_ads", false);
        // All three conditions must hold before an interstitial is requested: ads not removed,
        // canLoadAds true, and the config switch set to 1. The load result goes to an
        // ActivityCallback bound to this activity.
        if (!adsRemoved && canLoadAds()) {
            if (AdConfig.myCreationInterstitial == 1) {AdManager adManager = this.sharedInstance;ActivityCallback listener = new ActivityCallback(27, this);
                adManager.getClass();AdManager.loadInterstitial(this, "YOUR_MY_CREATION_INTERSTITIAL_AD_UNIT_ID", listener);}
        }

        this.llDrawingPad = findViewById(R.id.llDrawingPad);
        this.llAiImage = findViewById(R.id.llAiImage);
        this.llDrawingPadIndicator = findViewById(R.id.llDrawingPadIndicator);
        this.llAiImageIndicator = findViewById(R.id.llAiImageIndicator);
        this.tvDrawingPad = findViewById(R.id.tvDrawingPad);
        this.tvAiImage = findViewById(R.id.tvAiImage);
        this.ivBack = findViewById(R.id.ivBack);
        this.vpCreation = findViewById(R.id.vpCreation);

        // One listener class serves the two tabs and the back icon, told apart only by the index
        // 0, 1 or 2 it is built with.
        this.llDrawingPad.setOnClickListener(new MyCreationClickListener(this, 0));
        this.llAiImage.setOnClickListener(new MyCreationClickListener(this, 1));
        this.ivBack.setOnClickListener(new MyCreationClickListener(this, 2));

        ViewPager viewPager = this.vpCreation = findViewById(R.id.vpCreation);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        DrawingFragment drawingFragment = new DrawingFragment();
        // Fragments and titles are appended in matching order, so page 0 is DrawingFragment titled
        // "Drawing" and page 1 is AiImageGeneratedFragment titled "AIImage". These indices line up
        // with the positions selectTab handles, so reordering the lists means changing selectTab
        // too.
        ArrayList fragments = mainPagerAdapter.mFragments;
        fragments.add(drawingFragment);
        ArrayList titles = mainPagerAdapter.titles;
        titles.add("Drawing");
        fragments.add(new AiImageGeneratedFragment());
        titles.add("AIImage");
        // The adapter is attached only after both lists are filled, so the pager sees both pages
        // from the start.
        viewPager.setAdapter(mainPagerAdapter);
        StepChangeListener stepChangeListener = new StepChangeListener(this, 1);
        // Register the page change listener on the pager's listener list
        viewPager.addOnPageChangeListener(stepChangeListener);
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new MyCreationBackCallback(this));
    }
}
