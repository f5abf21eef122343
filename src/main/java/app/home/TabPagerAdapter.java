package app.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragment.BaseFragment;
import c.q.a.k0;

import java.util.List;

/**
 * Both lists are indexed by the same position, so titles needs at least as many entries as items.
 */
public class TabPagerAdapter extends k0 {

    public List<BaseFragment> items;
    public List<String> titles;

    /**
     * The lists are stored as given, so later changes to them change the pages.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> items, List<String> titles) {
        super(fragmentManager);
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detach instead of removing so the fragment can be reattached later
        Fragment fragment = (Fragment) object;
        // The transaction is reused while it exists; fragments are detached, not removed.
        if (c_4 == null) {
            c_4 = a.beginTransaction();
        }
        c_4.detach(fragment);
        if (fragment.equals(d)) {
            d = null;
        }
    }
}
