/*
 * Feeds a fragment-state pager from two parallel lists: one fragment per page, and an item group
 * at the same index that supplies that page's tab title.
 */
package app.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.BaseFragment;
import app.model.ItemGroup;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    
    public List<ItemGroup> pageTitles;

    public List<BaseFragment> fragments;

    /**
     * Both lists are kept by reference; pageTitles needs an entry for every fragment position, or
     * getPageTitle throws for the pages past its end.
     */
    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ItemGroup> pageTitles) {
        super(fm);
        this.fragments = fragments;
        this.pageTitles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments only; pageTitles is never counted.
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ItemGroup item = pageTitles.get(position);
        return item.name;
    }

}
