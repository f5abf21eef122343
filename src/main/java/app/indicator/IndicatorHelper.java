/*
 * bind adds one listener that forwards each of the pager's three page events, with unchanged
 * arguments, to the indicator's method of the same name.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps a tab indicator in step with its pager by passing every page event on to it.
 */
public class IndicatorHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // addOnPageChangeListener keeps the pager's other listeners. Calling bind twice on the
        // same pair forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
