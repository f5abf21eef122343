/*
 * Shows every theme of one group in a full-screen grid, with the user's diamond count in the
 * header. The dialog registers on the event bus when constructed and unregisters in dismiss, so it
 * hears UI notify events only between those two calls. onCreate wires up the grid, the count view
 * that opens the shop and the close button. After that, onUINotifyEvent either redraws the grid or
 * rereads the count.
 */
package app.ui.themes.panel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.BaseDialog;
import app.home.ThemeListAdapter;
import app.play.util.Analytics;
import app.ui.gallery.SpaceItemDecoration;
import app.userdata.UserDataManager;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.AppConfig;
import color.fun.coloring.play.item.Themes;
import color.fun.coloring.play.item.UINotifyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeGroupDialog extends BaseDialog {
    public Activity activity;
    public ThemeListAdapter adapter;
    public ThemeGroup group;
    public TextView countText;
    public TextView titleText;

    public ThemeGroupDialog(Activity activity, ThemeGroup group) {
        super(activity);
        this.activity = activity;
        this.group = group;
        this.setContentView(2131558515);
        EventBus.getDefault().register(this);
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
        titleText = this.findViewById(2131362201);
        countText = this.findViewById(2131363000);
        RecyclerView recyclerView = this.findViewById(2131362971);
        boolean threeColums = AppConfig.getInstance().threeColumns;
        int colums = threeColums ? 3 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, colums);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 5.0F)));
        // Splits the screen width after a 6dp margin and 10dp per column: on a 1080px screen where
        // dpToPx gives 18 and 30, three columns get (1080 - 18 - 90) / 3 = 324px each.
        int itemWidth = (AppUtils.getScreenWidth(this.activity) - AppUtils.dpToPx(this.getContext(), 6.0F) - AppUtils.dpToPx(this.getContext(), 10.0F) * colums) / colums;
        adapter = new ThemeListAdapter(this.activity, itemWidth, 2131558718);
        adapter.setHasStableIds(true);
        titleText.setText(group.title);
        List<Themes> themeAll = group.themeAll;
        adapter.themes.clear();
        adapter.themes.addAll(themeAll);
        recyclerView.setAdapter(adapter);
        if (countText != null) {
            countText.setText(String.valueOf(UserDataManager.getInstance().getDiamonds()));
        }

        // Tapping the count opens the shop dialog through InfoClickListener.
        countText.setOnClickListener(new InfoClickListener(this));
        findViewById(2131362200).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Type 3 only redraws the grid and type 7 only rereads the diamond count; other types are
     * ignored. The null checks cover events that arrive after the constructor has registered but
     * before onCreate has built the views.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onUINotifyEvent(UINotifyEvent event) {
        if (event.getType() == 3) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == 7) {
            if (countText != null) {
                countText.setText(String.valueOf(UserDataManager.getInstance().getDiamonds()));
            }
        }
    }
}
