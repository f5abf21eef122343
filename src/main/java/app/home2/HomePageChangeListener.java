package app.home2;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards ViewPager callbacks to the home indicator. Scroll and select callbacks are dropped
 * while indicator.b is null. When it is set, the casts require it to be an l.a.a.a.c.a.a_2, or
 * they throw ClassCastException.
 */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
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
