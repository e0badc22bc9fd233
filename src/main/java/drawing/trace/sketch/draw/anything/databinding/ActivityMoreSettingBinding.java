/*
 * Inflates activity_more_setting and collects its clickable rows into one array. The array order
 * is the mode each row's listener receives. It also keeps the banner strip and the ad container.
 */
package drawing.trace.sketch.draw.anything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import drawing.trace.sketch.draw.anything.R;

/**
 * Views of activity_more_setting. rows[i] is the row handled by MoreSettingClickListener mode i.
 */
public final class ActivityMoreSettingBinding {
    public View root;
    public View[] rows;
    public LinearLayout bannerLayout;
    public RelativeLayout adView;

    public static ActivityMoreSettingBinding inflate(LayoutInflater inflater) {
        ActivityMoreSettingBinding binding = new ActivityMoreSettingBinding();
        binding.root = inflater.inflate(R.layout.activity_more_setting, null, false);
        // There are nine entries. Index 0 is my creations, 1 language, 2 how to use, 3 remove ads,
        // 4 the premium card, 5 share, 6 rate, 7 feedback and 8 privacy. Reordering this array
        // changes which action each row runs.
        binding.rows = new View[]{
                binding.root.findViewById(R.id.llMyCreation),
                binding.root.findViewById(R.id.llLanguage),
                binding.root.findViewById(R.id.llHowToUse),
                binding.root.findViewById(R.id.llRemoveAds),
                binding.root.findViewById(R.id.cvPremium),
                binding.root.findViewById(R.id.llShareApp),
                binding.root.findViewById(R.id.llRateUs),
                binding.root.findViewById(R.id.llFeedback),
                binding.root.findViewById(R.id.llPrivacyPolicy)};
        // MoreSettingActivity shows or hides this strip depending on the ad-free flag and the
        // network.
        binding.bannerLayout = binding.root.findViewById(R.id.bannerLayout);
        binding.adView = binding.root.findViewById(R.id.adView);
        return binding;
    }
}
