/*
 * Feeds HowToUseActivity's pager a fixed count of three pages and builds a new help fragment for
 * each position requested. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the page on screen
 * reaches the resumed state.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.HelpPageOneFragment;
import app.gallery.HelpPageThreeFragment;
import app.gallery.HelpPageTwoFragment;

/**
 * The three help pages of HowToUseActivity, in order.
 */
public final class HowToUsePagerAdapter extends FragmentPagerAdapter {

    public HowToUsePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HelpPageOneFragment();
            case 1:
                return new HelpPageTwoFragment();
            default:
                // Every position from 2 up falls here, so getCount must stay at 3 for each page to
                // be shown once.
                return new HelpPageThreeFragment();
        }
    }
}
