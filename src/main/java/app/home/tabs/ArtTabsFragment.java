/*
 * Hosts two swipeable tabs, in progress and completed, in a ViewPager paired with a MagicIndicator
 * title strip. onViewReady creates both child fragments and passes them, with the title list, to a
 * TabPagerAdapter. It registers a TabPageChangeListener so that pager movement drives the
 * indicator. TabTitleAdapter draws the titles and switches pages on tap. Both helpers read the
 * public indicator and viewPager fields, so these are assigned before either helper is created.
 */
package app.home.tabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseFragment;
import app.home.TabPagerAdapter;
import app.indicator.IndicatorHelper;
import color.fun.coloring.book.color.by.number.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ArtTabsFragment extends BaseFragment implements View.OnClickListener{
    public MagicIndicator indicator;
    public ViewPager viewPager;
    public List<BaseFragment> pages = new ArrayList<>();
    public InProgressFragment firstPage;
    public AllArtsFragment secondPage;

    @Override
    public int getLayoutId() {
        return R.layout.home_art_tabs;
    }

    @Override
    public void onViewReady(View rootView) {
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(2131363043);
        String[] names={getString(R.string.in_progress),getString(R.string.completed)};
        // The title order fixes the page order: index 0 is in progress and index 1 is completed,
        // matching the pages added below.
        List titles = Arrays.asList(names);
        if (titles == null || titles.size() == 0)
            return;
        // Creates one fragment per title index. The pages list is filled only after the loop, from
        // the two fields, so a new title needs its own case and add call.
        for (int index = 0; index < titles.size(); index++) {
            switch (index) {
                case 0:
                    firstPage=new InProgressFragment();
                    break;
                case 1:
                    secondPage=new AllArtsFragment();
                    break;
                default:

            }

        }
        pages.add(firstPage);
        pages.add(secondPage);

        // Pages are handed to the activity's fragment manager, not to this fragment's child
        // manager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), pages, titles);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setEnablePivotScroll(true);
        navigator.setAdapter(new TabTitleAdapter(this, titles));
        this.indicator.setNavigator(navigator);
        IndicatorHelper.bind(this.indicator, this.viewPager);
        // Opens on the in-progress tab.
        this.viewPager.setCurrentItem(0);
    }


    @Override
    public void bindArguments(Object args) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }


}
