/*
 * Shows one theme's pictures in a full-screen grid, with a circular meter of how many the user has
 * completed and a button to the theme's store page. The dialog registers on the event bus in its
 * constructor and unregisters in dismiss. onCreate finds the views, fills the grid and runs
 * updateProgress, and every later UI notify event runs it again.
 */
package app.ui.themes.panel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.ArtAdapter;
import app.dialog2.BaseDialog;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import app.play.util.Analytics;
import app.ui.gallery.GridSpacingItemDecoration;

import color.fun.coloring.play.item.CommonData;
import color.fun.coloring.play.item.Themes;
import color.fun.coloring.play.item.UINotifyEvent;

import com.king.view.circleprogressview.CircleProgressView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeProgressDialog extends BaseDialog {
    public Activity activity;
    public ArtAdapter adapter;
    public TextView progressText;
    public TextView storeButton;
    public Themes theme;
    public TextView titleText;
    public CircleProgressView progressView;

    public ThemeProgressDialog(Activity context, Themes theme) {
        super(context);
        this.activity = context;
        this.theme = theme;
        this.setContentView(2131558514);
        EventBus.getDefault().register(this);
    }

    /**
     * Counts the theme's items whose id is in the completed list: with 12 items and 5 of them
     * completed, the meter gets max 12, progress 5 and the text 5/12. It needs the views found in
     * onCreate, and a theme with no items shows 0/0.
     */
    public final void updateProgress() {
        List<CommonData> commonDatas = this.theme.getDatas();
        List<String> completes = UserDataManager.getInstance().getCompletedItemIds();
        int completedCount = 0;

        for (CommonData commonData : commonDatas) {
            if (completes.contains(commonData.getItemId())) {
                ++completedCount;
            }
        }

        progressView.setMax(commonDatas.size());
        progressView.setProgress(completedCount);
        progressText.setText(String.format("%d/%d", completedCount, commonDatas.size()));
    }

    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        // Both -1 values are MATCH_PARENT, so the dialog fills the screen.
        window.setLayout(-1, -1);
        titleText = findViewById(2131362201);
        progressText = findViewById(2131362193);
        progressView = findViewById(2131362109);
        findViewById(2131362346).setOnClickListener(new DismissListener(this));
        RecyclerView recycler = findViewById(2131362971);
        GridLayoutManager manager;
        // Tablets get three columns and other devices two; the spacing decoration is given the
        // same span count.
        int spanCount = Analytics.isTablet(activity) ? 3 : 2;
        manager = new GridLayoutManager(activity, spanCount);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(Analytics.dpToPx(getContext(), 6.0F), spanCount));
        // Same width rule as the theme group grid: on a 1080px screen where dpToPx gives 18 and
        // 30, two columns come to (1080 - 18 - 60) / 2 = 501px each.
        int itemWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(getContext(), 6.0F) - AppUtils.dpToPx(getContext(), 10.0F) * spanCount) / spanCount;
        adapter = new ArtAdapter(activity, itemWidth, -1);
        adapter.theme = theme;
        // The grid's view mode follows the theme's fee value.
        adapter.viewMode = theme.getFee();
        adapter.setHasStableIds(true);
        titleText.setText(theme.getId());
        List<CommonData> datas = theme.getDatas();
        adapter.items.clear();
        adapter.items.addAll(datas);
        recycler.setAdapter(adapter);
        theme.getFee();
        storeButton = findViewById(2131363016);
        storeButton.setOnClickListener(new ThemeClickListener(this));
        updateProgress();
    }

    /**
     * Types 3 and 9 redraw the grid once the adapter exists; every event, whatever its type, then
     * recounts progress.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onUINotifyEvent(UINotifyEvent event) {
        if (event.getType() == 3) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == 9 && adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateProgress();
    }
}
