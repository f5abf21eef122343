/*
 * Supplies the art tab titles to a CommonNavigator, one per list entry, each half the screen wide
 * and with no separate sliding indicator. A selected title turns white and shows its active line.
 * A tapped title moves the fragment's ViewPager to its page. The adapter depends on
 * ArtTabsFragment exposing viewPager and getColor.
 */
package app.home.tabs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.AppConfig;
import color.fun.coloring.book.color.by.number.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    public final ArtTabsFragment fragment;
    public final List titles;

    public TabTitleAdapter(ArtTabsFragment fragment, List titles) {
        this.fragment=fragment;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // A null title list produces no tabs instead of throwing.
        return titles==null?0:titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null draws no sliding indicator; the activeLine view inside each title marks
        // the selection instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        pagerTitleView.setContentView(R.layout.tab_page_title6);
        final TextView titleView = pagerTitleView.findViewById(2131362959);
        final View indicatorView=pagerTitleView.findViewById(R.id.activeLine);
        FrameLayout rootView = pagerTitleView.findViewById(R.id.rl_root);
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)rootView.getLayoutParams();
        // Half the screen width fits both tabs across, so a 1080px screen gives 540px per tab. The
        // width relies on AppConfig's screenWidth being set before the titles are built.
        layoutParams.width= AppConfig.getInstance().screenWidth/2;
        rootView.setLayoutParams(layoutParams);
        // Titles is a raw List, so each entry is cast here; an entry that is not a CharSequence
        // throws ClassCastException.
        titleView.setText((CharSequence) titles.get(position));
        // onSelected shows white text and the active line. onDeselected switches to the
        // ic_golden_screen_background colour and hides the line, keeping its space.
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                titleView.setTextColor(fragment.getColor(R.color.ic_golden_screen_background));
                indicatorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                titleView.setTextColor(fragment.getColor(R.color.white));
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured as a final value, so each title jumps to its own page.
                fragment.viewPager.setCurrentItem(position);
            }
        });
        return pagerTitleView;
    }
}
