/*
 * Builds the theme tab: a vertical list of theme sections grouped by group id, and a horizontal
 * strip of promoted apps. loadThemes and buildGroups turn the factory's flat theme list into
 * sorted ThemeGroup entries in groups. refreshGroups then copies them into the section adapter,
 * and refreshMores fills the strip. Data response events rerun these steps, while UI notify events
 * only redraw the sections.
 */
package app.ui.themes.panel;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.mediation.AdFlags;
import app.analytics.AnalyticsHub;
import app.catalog.MoreDataRepository;
import app.fragment.BaseFragment;
import app.home.SectionAdapter;
import app.play.util.Analytics;
import app.ui.gallery.SpaceItemDecoration;
import app.util.AppUtils;

import color.fun.coloring.play.item.DataResponseEvent;
import color.fun.coloring.play.item.MoreData;
import color.fun.coloring.play.item.Themes;
import color.fun.coloring.play.item.ThemesFactory;
import color.fun.coloring.play.item.UINotifyEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeListFragment extends BaseFragment {
    public SectionAdapter groupAdapter;
    public RecyclerView groupList;
    public RecyclerView moreList;
    public final List<ThemeGroup> groups = new ArrayList<>();
    public BaseQuickAdapter<MoreData, BaseViewHolder> moreAdapter;

    @Override
    public int getLayoutId() {
        return 2131558533;
    }

    @Override
    public void bindArguments(Object arguments) {
    }

    @Override
    public void onViewReady(View view) {
        groupList = view.findViewById(2131362249);
        moreList = view.findViewById(2131362792);
        // Created before loadThemes and refreshGroups run below, because refreshGroups does
        // nothing while groupAdapter is null.
        groupAdapter = new SectionAdapter(getActivity());
        groupAdapter.setHasStableIds(true);
        // Runs for a promoted-app tap, which ThemeFragmentRef also routes here from the strip: it
        // clears AdFlags.switchEnabled, logs the app name and opens the store with the banner_more
        // source.
        groupAdapter.moreListener = moreData -> {
            Activity activity = this.getActivity();
            AdFlags.switchEnabled = false;
            AnalyticsHub.instance.logEventWithParam("promotion_click", moreData.getName());
            AppUtils.openStoreOrPlay(activity, moreData.getPackageName(), "banner_more");
        };
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 1);
        groupList.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 5.0F)));
        groupList.setLayoutManager(manager);
        groupList.setAdapter(groupAdapter);
        loadThemes();
        refreshGroups();

        // 5dp converted with the system display density
        moreList.addItemDecoration(new SpaceItemDecoration((int) (Resources.getSystem().getDisplayMetrics().density * 5.0F + 0.5F)));
        moreList.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // moreAdapter has to exist before refreshMores, which calls setList on it directly.
        moreAdapter = new MoreDataAdapter(this, 2131558563);
        // Only taps on this child view of a strip item reach ThemeFragmentRef.
        moreAdapter.addChildClickViewIds(2131362399);
        moreAdapter.setOnItemChildClickListener(new ThemeFragmentRef(this));
        moreList.setAdapter(moreAdapter);
        refreshMores();
        // Logs an explore action each time the section list comes to rest.
        groupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsHub.instance.logEventWithParam("explore_action", "main");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view can be made again while the fragment lives on, still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return super.onCreateView(inflater, group, bundle);
    }

    /**
     * Command 2 reloads the themes and rebuilds the sections. Command 4 rebuilds the sections from
     * the current groups and refills the strip without reloading themes. Other commands are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent event) {
        if (event.getCmd() == 2) {
            this.loadThemes();
            this.refreshGroups();
        } else if (event.getCmd() == 4) {
            this.refreshGroups();
            this.refreshMores();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here, not when the view goes, to match the guard in onCreateView; clearing
        // groups drops the built sections.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        groups.clear();
    }

    /**
     * Type 3 redraws the sections; type 7 redraws them only when its params hold true; other types
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUINotifyEvent(UINotifyEvent event) {
        if (event.getType() == 3) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
        } else {
            Object notifyParam;
            if (event.getType() == 7) {
                notifyParam = event.getParams();
                if ((Boolean) notifyParam) {
                    if (groupAdapter != null) {
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Replaces the adapter's sections with the current groups and redraws. It does not rebuild
     * groups, so loadThemes has to run first when the themes have changed.
     */
    public final void refreshGroups() {
        if (groupAdapter != null) {
            groupAdapter.sections.clear();
            groupAdapter.sections.addAll(groups);
            groupAdapter.notifyDataSetChanged();
        }
    }

    public final void loadThemes() {
        groups.clear();
        try {
            List<Themes> themes = ThemesFactory.create().getThemes();
            // When the factory has no themes yet, reads the asset config and asks again; if that
            // still gives null, buildGroups throws and the catch leaves no theme groups.
            if (themes == null || themes.isEmpty()) {
                ThemesFactory.create().readAssetConfig(getContext());
                themes = ThemesFactory.create().getThemes();
            }

            this.buildGroups(themes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorts by descending group id, because buildGroups adds groups in HashMap key order.
        Collections.sort(groups);
        // From the third start on, SectionAdapter shows row 0 as the other-apps row, so it gets one
        // of its own ahead of the theme groups.
        if (SectionAdapter.firstSectionListsMores()) {
            // The strip's group is added after sorting: its id stays 0, so sorting it would push
            // it behind any group with a positive id. Its mores field refers to the repository's
            // expItems list itself.
            ThemeGroup moreGroup = new ThemeGroup();
            moreGroup.mores = MoreDataRepository.getInstance().expItems;
            groups.add(0, moreGroup);
        }
    }

    public final void buildGroups(List<Themes> list) {
        Map<Integer, List<Themes>> map = new HashMap();
        Iterator<Themes> iterator = list.iterator();

        int groupId;
        while (iterator.hasNext()) {
            Themes themes = iterator.next();
            groupId = themes.getGroupId();
            if (!map.containsKey(groupId)) {
                List<Themes> templist = new ArrayList<>();
                templist.add(themes);
                map.put(groupId, templist);
            } else {
                List<Themes> groupThemes = map.get(groupId);
                groupThemes.add(themes);
            }
        }

        // For each bucket, collects the themes with elevation 1 as defaults, sorted by their own
        // ordering, and keeps the whole bucket in input order as themeAll.
        for (Integer id : map.keySet()) {
            ThemeGroup group = new ThemeGroup();
            List<Themes> templist = map.get(id);
            List<Themes> themeDefaults = new ArrayList<>();
            Iterator<Themes> themeIterator = templist.iterator();

            while (themeIterator.hasNext()) {
                Themes theme = themeIterator.next();
                if (theme.getElevation() == 1) {
                    themeDefaults.add(theme);
                }

                // The group takes its title, type and id from the last theme with a non-empty
                // title; a bucket with no titled theme keeps a null title and id 0.
                if (theme.getTitle() != null && !"".equals(theme.getTitle())) {
                    group.title = theme.getTitle();
                    group.type = theme.getType();
                    group.id = theme.getGroupId();
                }
            }

            Collections.sort(themeDefaults);
            group.themeDefault = themeDefaults;
            group.themeAll = templist;
            groups.add(group);
        }
    }

    public final void refreshMores() {
        // Loads the repository from context only when its list is null or empty, then reads the
        // field again.
        List<MoreData> moreDatas = MoreDataRepository.getInstance().expItems;
        if (moreDatas == null || moreDatas.isEmpty()) {
            MoreDataRepository.getInstance().loadMoreData(getContext());
            moreDatas = MoreDataRepository.getInstance().expItems;
        }

        moreAdapter.setList(moreDatas);
    }
}
