/*
 * Builds the three home tab titles for a CommonNavigator. Each is a third of the screen wide and
 * shows a position-specific drawable instead of text. Selecting a tab marks it selected, shows its
 * icon and restyles the HomeFragment's shared title bar: the tab icon, coin text and nav icon
 * visibility, and the bar colour. Tapping a tab moves the fragment's pager. Because it writes
 * HomeFragment's public view fields, those must be set before the navigator builds titles.
 */
package app.home2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.AppConfig;
import color.fun.coloring.book.color.by.number.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeTitleAdapter extends CommonNavigatorAdapter {
    public final HomeFragment fragment;
    public final List titles;

    public HomeTitleAdapter(HomeFragment fragment, List titles) {
        this.fragment=fragment;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs.
        return titles==null?0:titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No sliding indicator is drawn; each title's selected_icon shows the selection.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        pagerTitleView.setContentView(R.layout.tab_page_title2);
        final TextView titleView = pagerTitleView.findViewById(2131362914);
        final ImageView iconView = pagerTitleView.findViewById(R.id.selected_icon);
        RelativeLayout rlRoot=pagerTitleView.findViewById(R.id.rl_root);
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)rlRoot.getLayoutParams();
        // A third of the screen width fits all three tabs, so a 1080px screen gives 360px each.
        layoutParams.width= AppConfig.getInstance().screenWidth/3;
        rlRoot.setLayoutParams(layoutParams);
        // Positions follow HomeFragment's page order: 0 home, 1 theme list, 2 art tabs. Any other
        // position keeps the layout's own background.
        switch (position) {
            case 0:
                titleView.setBackgroundResource(R.drawable.home_tab_image);
                break;
            case 1:
                titleView.setBackgroundResource(R.drawable.home_tab_story);
                break;
            case 2:
                titleView.setBackgroundResource(R.drawable.home_tab_challenge);
                break;
            default:

        }
        // onSelected marks this tab selected and restyles the fragment's shared title bar.
        // onDeselected clears the selection and hides the icon.
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                titleView.setSelected(false);
                iconView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                titleView.setSelected(true);
                iconView.setVisibility(View.VISIBLE);
                // The index matches the page order in HomeFragment, so each case styles the title
                // bar for that page.
                switch (index) {
                    case 0:
                        fragment.tabIcon.setImageResource(2131231467);
                        fragment.coinText.setVisibility(View.GONE);
                        fragment.navIcon.setVisibility(View.GONE);
                        fragment.titleBar.setBackgroundColor(fragment.getColor(R.color.white));
                        break;
                    case 1:
                        fragment.tabIcon.setImageResource(2131231466);
                        fragment.coinText.setVisibility(View.GONE);
                        fragment.navIcon.setVisibility(View.GONE);
                        fragment.titleBar.setBackgroundColor(fragment.getColor(R.color.white));
                        break;
                    case 2:
                        // Only the art tab shows the nav icon, which HomeFragment routes to
                        // settings, and it colours the bar btn_selected instead of white.
                        fragment.tabIcon.setImageResource(R.drawable.ic_tab_art);
                        fragment.coinText.setVisibility(View.GONE);
                        fragment.navIcon.setVisibility(View.VISIBLE);
                        fragment.titleBar.setBackgroundColor(fragment.getColor(R.color.btn_selected));
                        break;
                    default:
                        break;
                }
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
                // Tapping only moves the pager; the selection styling comes from the navigator's
                // onSelected callback.
                fragment.viewPager.setCurrentItem(position);
            }
        });
        return pagerTitleView;
    }
}
