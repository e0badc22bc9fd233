/*
 * Serves the pages of a view pager from the mFragments list, one fragment per position in list
 * order. Both lists are final and start empty, so callers fill them in place rather than replacing
 * them.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    public final ArrayList<String> titles = new ArrayList<String>();

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The count comes from mFragments alone, so getItem() must receive a position below
     * mFragments.size().
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

}
