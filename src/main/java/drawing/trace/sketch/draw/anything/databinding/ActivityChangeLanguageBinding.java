/*
 * Inflates activity_change_language and looks up the four views that ChangeLanguageActivity uses.
 */
package drawing.trace.sketch.draw.anything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import drawing.trace.sketch.draw.anything.R;

/**
 * Views of activity_change_language.
 */
public final class ActivityChangeLanguageBinding {
    public View root;
    public RecyclerView rvLanguage;
    public View btnDone;
    public LinearLayout nativeAdLayout;
    public RelativeLayout adView;

    public static ActivityChangeLanguageBinding inflate(LayoutInflater inflater) {
        ActivityChangeLanguageBinding binding = new ActivityChangeLanguageBinding();
        // The layout is inflated with no parent, so the root gets its layout parameters only when
        // setContentView attaches it.
        binding.root = inflater.inflate(R.layout.activity_change_language, null, false);
        // findViewById returns null for an id that the layout lacks, and the field then stays
        // null.
        binding.rvLanguage = binding.root.findViewById(R.id.rvLanguage);
        binding.btnDone = binding.root.findViewById(R.id.btnDone);
        binding.nativeAdLayout = binding.root.findViewById(R.id.nativeAdLayout);
        binding.adView = binding.root.findViewById(R.id.adView);
        return binding;
    }
}
