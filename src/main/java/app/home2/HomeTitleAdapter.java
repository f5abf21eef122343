package app.home2;

import android.coloring.tm.monetize.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppConfig;

import java.util.List;

import l.a.a.a.c.a.b.d_2;

/**
 * Builds the home tab views. Tabs are known only by position, so positions 0, 1 and 2 must match
 * the page order built in HomeFragment.
 */
public class HomeTitleAdapter extends l.a.a.a.c.a.b.a_2 {
    public final HomeFragment fragment;
    public final List titles;

    public HomeTitleAdapter(HomeFragment fragment, List titles) {
        this.fragment=fragment;
        this.titles=titles;
    }

    @Override
    public int a() {
        // A null title list gives zero tabs instead of throwing.
        return titles==null?0:titles.size();
    }

    @Override
    public l.a.a.a.c.a.b.c_2 b(Context context) {
        return null;
    }

    @Override
    public d_2 c(Context context, final int position) {
        l.a.a.a.c.a.d.a_2 pagerTitleView = new l.a.a.a.c.a.d.a_2(context);
        pagerTitleView.setContentView(R.layout.tab_page_title2);
        final TextView titleView = pagerTitleView.findViewById(2131362914);
        final ImageView iconView = pagerTitleView.findViewById(R.id.selected_icon);
        RelativeLayout rlRoot=pagerTitleView.findViewById(R.id.rl_root);
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)rlRoot.getLayoutParams();
        // Each tab takes a third of the screen width, e.g. 1080 px gives 360 px, so exactly three
        // tabs fill the row.
        layoutParams.width= AppConfig.getInstance().screenWidth/3;
        rlRoot.setLayoutParams(layoutParams);
        // Tabs show an image background rather than text. Positions above 2 get no background.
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
        // Callback c marks this tab selected and restyles the fragment's shared title bar.
        // Callback a clears the selection and hides the icon.
        pagerTitleView.setOnPagerTitleChangeListener(new l.a.a.a.c.a.d.a_2.b_2() {
            @Override
            public void a(int index, int totalCount) {
                titleView.setSelected(false);
                iconView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void c(int index, int totalCount) {
                titleView.setSelected(true);
                iconView.setVisibility(View.VISIBLE);
                // coinText is hidden on every tab. Only index 2 shows navIcon and uses the
                // btn_selected bar colour.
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
            public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab view, so each click always selects its own page.
                fragment.viewPager.setCurrentItem(position);
            }
        });
        return pagerTitleView;
    }
}
