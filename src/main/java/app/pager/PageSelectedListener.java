package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener of the app's pagers; implementers act only in onPageSelected.
 */
public interface PageSelectedListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
