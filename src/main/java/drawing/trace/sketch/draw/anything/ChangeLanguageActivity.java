package drawing.trace.sketch.draw.anything;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.adapter.MultiTypeAdapter;
import app.core.LanguageClickState;
import app.model.LanguageOption;
import app.ui.AdFreeChecker;
import app.ui.MultiDispatcher;
import app.ui2.MultiActionClickListener;
import app.ui3.BaseActivity;
import drawing.trace.sketch.draw.anything.databinding.ActivityChangeLanguageBinding;

/**
 * Language choice, opened on the first run from the splash (isFromSplashPage) and from More
 * settings. A tap on a row selects its code; Done saves it through MultiActionClickListener mode 1.
 */
public class ChangeLanguageActivity extends BaseActivity {
    /**
     * The languages offered, as locale code and name in that language; res/values-<code> holds
     * each one's texts.
     */
    public static final String[] LANGUAGE_CODES = {"en", "es", "ur", "ar"};
    public static final String[] LANGUAGE_NAMES = {"English", "Español", "اردو", "العربية"};

    public static int selectedPosition = 0;
    public ActivityChangeLanguageBinding binding;
    public AdFreeChecker preferenceHelper;
    public boolean isFirstLaunch;
    public ArrayList<LanguageOption> languages = new ArrayList<>();
    public MultiTypeAdapter languageAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        preferenceHelper = new AdFreeChecker(this);
        isFirstLaunch = getIntent().getBooleanExtra("isFromSplashPage", false);

        // attachBaseContext has stored a language by now, the device one on the first run.
        AtomicReference<String> selection = new AtomicReference<>(getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getString("Locale.Helper.Selected.Language", "en"));
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            LanguageOption option = new LanguageOption();
            option.code = LANGUAGE_CODES[i];
            option.name = LANGUAGE_NAMES[i];
            languages.add(option);
            if (option.code.equals(selection.get())) {
                selectedPosition = i;
            }
        }
        languageAdapter = new MultiTypeAdapter(new LanguageClickState(this, 1, selection));
        languageAdapter.extra = selection.get();
        binding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLanguage.setAdapter(languageAdapter);
        ((AsyncListDiffer) languageAdapter.items).submitList(languages);
        binding.btnDone.setOnClickListener(new MultiActionClickListener(this, selection, 1));

        adContainer = binding.adView;
        if (!preferenceHelper.isAdFree() && isNetworkConnected()) {
            binding.nativeAdLayout.setVisibility(View.VISIBLE);
            View shimmerView = getLayoutInflater().inflate(R.layout.shimmer_rectangle_ad, adContainer, false);
            adContainer.addView(shimmerView);
            shimmerLayout = shimmerView.findViewById(R.id.shimmer_view_container);
            sharedInstance.loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID", new MultiDispatcher(this, 15, shimmerView));
        } else {
            binding.nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sent once this screen is gone, so the screen shown next recreates itself in the chosen
     * language (BaseActivity's receiver).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("LANGUAGE_CHANGED").setPackage(getPackageName()));
    }
}
