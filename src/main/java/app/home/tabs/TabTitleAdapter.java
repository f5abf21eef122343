package app.home.tabs;

import android.coloring.tm.monetize.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.AppConfig;

import java.util.List;

/**
 * Builds the art tab views. Each tab is half the screen width, e.g. 1080 px gives 540 px, sized
 * for the two titles that ArtTabsFragment passes.
 */
public class TabTitleAdapter extends l.a.a.a.c.a.b.a_2 {
    public final ArtTabsFragment fragment;
    public final List titles;

    public TabTitleAdapter(ArtTabsFragment fragment, List titles) {
        this.fragment=fragment;
        this.titles=titles;
    }

    @Override
    public int a() {
        return titles==null?0:titles.size();
    }

    @Override
    public l.a.a.a.c.a.b.c_2 b(Context context) {
        return null;
    }

    @Override
    public l.a.a.a.c.a.b.d_2 c(Context context, final int position) {
        l.a.a.a.c.a.d.a_2 pagerTitleView = new l.a.a.a.c.a.d.a_2(context);
        pagerTitleView.setContentView(R.layout.tab_page_title6);
        final TextView titleView = pagerTitleView.findViewById(2131362959);
        final View indicatorView=pagerTitleView.findViewById(R.id.activeLine);
        FrameLayout rootView = pagerTitleView.findViewById(R.id.rl_root);
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)rootView.getLayoutParams();
        layoutParams.width= AppConfig.getInstance().screenWidth/2;
        rootView.setLayoutParams(layoutParams);
        // Each title must be a CharSequence, or the cast throws.
        titleView.setText((CharSequence) titles.get(position));
        // Callback c shows white text and the active line. Callback a switches to the
        // ic_golden_screen_background colour and hides the line, keeping its space.
        pagerTitleView.setOnPagerTitleChangeListener(new l.a.a.a.c.a.d.a_2.b_2() {
            @Override
            public void a(int index, int totalCount) {
                titleView.setTextColor(fragment.getColor(R.color.ic_golden_screen_background));
                indicatorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void c(int index, int totalCount) {
                titleView.setTextColor(fragment.getColor(R.color.white));
                indicatorView.setVisibility(View.VISIBLE);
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
