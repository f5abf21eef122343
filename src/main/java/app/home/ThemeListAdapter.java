/*
 * Shows a horizontal strip of theme cards. Each holder sizes itself from itemWidth when created.
 * invalidate then rebinds every view from one theme: the cover image from a URL chosen by theme
 * type, the fee and tag badges, and a completion count. The count comes from matching the theme's
 * item ids against the user's completed ids. Tapping a cover opens that theme's progress dialog
 * through ThemeClickListener.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHub;
import app.userdata.UserDataManager;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.view.RadiuImageView;
import color.fun.coloring.play.item.CommonData;
import color.fun.coloring.play.item.Themes;

import com.color.config.RequestClient;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * SectionAdapter clears and refills this before attaching the adapter; binding reads it by
     * position.
     */
    public final List<Themes> themes = new ArrayList<>();

    public final Activity activity;

    /**
     * Layout inflated for every card; it must contain each view id the holder looks up.
     */
    public int layoutId;

    public final int itemWidth;

    public ThemeListAdapter(Activity activity, int width, int layoutId) {
        this.activity = activity;
        this.itemWidth = width;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        return new ThemeListAdapter.ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        Themes theme = themes.get(position);
        viewHolder.invalidate(theme);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lets the click listener reach the adapter's activity.
         */
        final ThemeListAdapter adapter = ThemeListAdapter.this;

        public final RadiuImageView cover;

        public final TextView tagView;

        public final TextView titleView;

        public final TextView countView;

        public final LinearProgressIndicator progressBar;

        public final TextView feeView;

        public final View root;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            // The card's height is itemWidth plus a fixed dimension, so the cover area stays as
            // wide as the card.
            layoutParams.height = itemWidth + activity.getResources().getDimensionPixelSize(2131165551);
            root = itemView;
            cover = itemView.findViewById(2131362194);
            tagView = itemView.findViewById(2131362197);
            titleView = itemView.findViewById(2131362196);
            countView = itemView.findViewById(2131362193);
            progressBar = itemView.findViewById(2131362109);
            feeView = itemView.findViewById(2131362195);
        }

        void invalidate(Themes theme) {
            String url;
            // Type 1 themes keep their cover in a folder named after the theme
            if (theme.getType() == 1) {
                url = RequestClient.buildUrl(new String[]{RequestClient.themeBaseUrl, theme.getId(), "cover.jpg"});
            } else {
                url = RequestClient.buildUrl(new String[]{RequestClient.baseUrl, "images/" + theme.getId()});
            }

            AppUtils.loadBitmap(itemView.getContext(), cover, url, cover, 2131230954);
            titleView.setText(theme.getId());

            root.setBackgroundResource(2131231006);
            countView.setText("0/" + theme.getDatas().size());

            // The fee badge is hidden for free themes and for themes the user already owns;
            // otherwise it shows the raw fee number.
            if (theme.getFee() == 0 || AppUtils.isOwned(theme.getId())) {
                feeView.setVisibility(View.GONE);
            } else {
                feeView.setVisibility(View.VISIBLE);
                feeView.setText(String.valueOf(theme.getFee()));
            }

            if (theme.getTag() == 1) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }

            List<CommonData> datas = theme.getDatas();
            UserDataManager manager = UserDataManager.getInstance();
            int count = 0;
            // contains does a linear search per item, so counting costs items times completed ids;
            // for example, 12 items with 5 found give progress 5 of 12.
            List<String> itemIds = manager.getCompletedItemIds();
            for (CommonData data : datas) {
                String itemId = data.getItemId();
                if (itemIds.contains(itemId)) {
                    count++;
                }
            }
            progressBar.setMax(datas.size());
            progressBar.setProgress(count);

            // For that example the text becomes "5/12  ", trailing spaces included, replacing the
            // "0/12" set above.
            String countText = String.format("%d/%d  ", count, datas.size());
            countView.setText(countText);

            // Logged on every bind of a finished theme, not once; a theme with no items also
            // counts as finished, since 0 equals 0.
            if (count == datas.size()) {
                AnalyticsHub.instance.logEventWithParam("theme_finish", theme.getId());
            }

            // A new listener on each bind ties the tap to this theme even after the holder is
            // recycled.
            cover.setOnClickListener(new ThemeClickListener(this, theme));
        }

    }

}
