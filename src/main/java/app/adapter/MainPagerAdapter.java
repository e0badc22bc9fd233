package app.adapter;

import androidx.fragment.app.n0_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.t_2;

import java.util.ArrayList;

public final class MainPagerAdapter extends s0_2 {

    public final ArrayList<t_2> mFragments = new ArrayList<t_2>();
    public final ArrayList<String> mFragmentTitles = new ArrayList<String>();

    public MainPagerAdapter(n0_2 fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The count comes from mFragments alone, so e() must receive a position below
     * mFragments.size().
     */
    @Override
    public int c() {
        return mFragments.size();
    }

    @Override
    public t_2 e(int position) {
        return mFragments.get(position);
    }

}
