/*
 * Static help page that inflates the help_3 layout and stores the inflated root in rootView.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import drawing.trace.sketch.draw.anything.R;

public class HelpPageThreeFragment extends Fragment {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        rootView = inflater.inflate(R.layout.help_3, container, false);
        return rootView;
    }
}
