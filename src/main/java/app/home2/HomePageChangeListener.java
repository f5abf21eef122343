/*
 * Keeps the home MagicIndicator in step with the home pager by reading the fragment's indicator on
 * every callback. onViewReady registers it after the indicator field is assigned, as this
 * requires.
 */
package app.home2;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Forwards ViewPager callbacks to the home indicator. Scroll and select callbacks are dropped
 * while the indicator has no navigator.
 */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The navigator is fetched on each call, so it does not matter whether the navigator was
        // set before or after registration.
        IPagerNavigator navigator = fragment.indicator.getNavigator();
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        IPagerNavigator navigator = fragment.indicator.getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The state goes to the indicator itself, which needs no navigator check.
        fragment.indicator.onPageScrollStateChanged(state);

    }
}
