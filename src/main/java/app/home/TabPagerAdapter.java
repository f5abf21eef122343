/*
 * Feeds a ViewPager from two parallel lists: fragments by position and tab titles by the same
 * position. The titles list must be at least as long as the fragment list, or getPageTitle fails
 * for the extra pages.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference; if the lists change, the pager must be told through notifyDataSetChanged.
     */
    public List<BaseFragment> items;
    public List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> items, List<String> titles) {
        super(fragmentManager);
        this.items = items;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
