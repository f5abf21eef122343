/*
 * Lays out the home screen as a vertical list of theme-group sections, each row holding its own
 * horizontal RecyclerView. On each bind, the row picks its inner content. The first row shows the
 * group's more items once the stored open-day count reaches 2. Every other row shows a titled
 * strip of theme cards with a "more" button. Inner adapters, layout managers and scroll listeners
 * are rebuilt on every bind, and clicks on more items travel back out through moreListener.
 */
package app.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.MoreAdapter;
import app.ui.gallery.SpaceItemDecoration;
import app.ui.themes.panel.ThemeGroup;
import app.util.AppUtils;

import color.fun.coloring.play.item.MoreData;
import color.fun.coloring.play.item.Themes;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row per entry; item count and binding read it directly, so changes only show after a
     * notify call.
     */
    public final List<ThemeGroup> sections = new ArrayList<>();

    public final Activity activity;

    /**
     * Receives more-item selections from the first row through MoreDataForwarder; may be null.
     */
    public MoreAdapter.OnMoreClickListener moreListener;

    /**
     * Width of one theme card, chosen so two cards plus a 6dp gap and two 10dp edges span the
     * screen.
     */
    public int itemWidth;

    /** The first section lists the more items once the stored open-day count reaches 2 */
    public static boolean firstSectionListsMores() {
        SharedPreferences preferences = AppUtils.prefs;
        // Missing preferences count as 0, so the first row shows themes until the count is stored
        // and reaches 2.
        return (preferences != null ? preferences.getInt("k:open:day", 0) : 0) >= 2;
    }

    public SectionAdapter(Activity activity) {
        this.activity = activity;
        // With dpToPx giving 18 px for 6dp and 30 px for 10dp, a 1080 px screen gives (1080 - 18 -
        // 60) / 2 = 501 px per card.
        itemWidth = (AppUtils.getScreenWidth(activity)
                - AppUtils.dpToPx(activity, 6) - 2 * AppUtils.dpToPx(activity, 10)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558730, parent, false);
        return new SectionAdapter.SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder viewHolder = (SectionViewHolder) holder;
        ThemeGroup group = sections.get(position);
        // A new layout manager on each bind starts the strip at its first item, so a recycled row
        // does not carry over the previous section's scroll offset.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(viewHolder, activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        viewHolder.recyclerView.setHasFixedSize(true);
        // A recycled row keeps its scroll listener; the branch below adds the one for this bind.
        viewHolder.recyclerView.clearOnScrollListeners();

        // The decoration stays on the inner RecyclerView across recycling, so it is added only
        // once; adding it on each bind would stack the spacing.
        if (viewHolder.recyclerView.getItemDecorationCount() == 0) {
            viewHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        }

        // Both tests must hold; below an open-day count of 2, the first section falls through to
        // the theme strip like the rest.
        if (position == 0 && firstSectionListsMores()) {
            viewHolder.emptyContainer.setVisibility(View.GONE);
            List<MoreData> mores = group.mores;
            RecyclerView recyclerView = viewHolder.recyclerView;
            int itemMargin = AppUtils.dpToPx(activity, 5);
            int itemW = activity.getResources().getDimensionPixelSize(2131165274);
            int itemH = activity.getResources().getDimensionPixelSize(2131165273);
            // Card size here comes from two dimension resources, not from itemWidth, so more items
            // do not follow the screen-width split.
            MoreAdapter moreAdapter = new MoreAdapter(activity, itemW, itemH, itemMargin, 2);
            moreAdapter.clickListener = new MoreDataForwarder(this);
            moreAdapter.items.clear();
            // The list is filled before the adapter is attached, so the first layout already sees
            // every item.
            moreAdapter.items.addAll(mores);
            moreAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(moreAdapter);
            recyclerView.addOnScrollListener(new MoreScrollListener(this));
        } else {
            viewHolder.emptyContainer.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(group.title);
            // Each bind attaches a fresh listener holding this row's group, replacing the one from
            // whatever section the row showed before.
            viewHolder.moreButton.setOnClickListener(new MoreClickListener(viewHolder, group));
            List<Themes> themeAll = group.themeAll;
            RecyclerView recyclerView = viewHolder.recyclerView;
            // Cards use itemWidth and the given item layout; ThemeListAdapter applies the width
            // when it creates each holder.
            ThemeListAdapter themeAdapter = new ThemeListAdapter(activity, itemWidth, 2131558729);
            themeAdapter.themes.clear();
            themeAdapter.themes.addAll(themeAll);
            recyclerView.setAdapter(themeAdapter);
            recyclerView.addOnScrollListener(new ThemeScrollListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any row be recycled into any position, so onBindViewHolder must
        // reset everything it shows.
        return 1;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lets listeners built from this holder reach the adapter's activity and moreListener.
         */
        final SectionAdapter adapter = SectionAdapter.this;

        public final View root;

        public final TextView titleView;

        public final TextView moreButton;

        public final RecyclerView recyclerView;

        public FrameLayout emptyContainer;

        public SectionViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = itemView.findViewById(2131362199);
            moreButton = itemView.findViewById(2131362198);
            recyclerView = itemView.findViewById(2131363045);
            emptyContainer = itemView.findViewById(2131362961);
        }
    }

}
