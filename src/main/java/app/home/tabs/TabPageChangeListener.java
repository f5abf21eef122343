package app.home.tabs;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards ViewPager callbacks to the art tabs indicator. Scroll and select callbacks are dropped
 * while indicator.b is null, and the cast requires an l.a.a.a.c.a.a_2.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ArtTabsFragment fragment;

    public TabPageChangeListener(ArtTabsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        l.a.a.a.b.a_2 navigator = fragment.indicator.b;
        if (navigator != null) {
            ((l.a.a.a.c.a.a_2) navigator).b(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        l.a.a.a.b.a_2 navigator = fragment.indicator.b;
        if (navigator != null) {
            ((l.a.a.a.c.a.a_2) navigator).c(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.indicator.a(state);

    }
}
