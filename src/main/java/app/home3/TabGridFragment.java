/*
 * Shows one tab's list of CommonData as a vertical grid of ArtAdapter cells, reading the list from
 * the arguments key "datas" set by the tab builder. It uses 3 columns on large screens and 2
 * otherwise, and computes the cell width from the screen width minus the spacing. Example: 1080px
 * at density 3 with 2 columns gives 1080 - 18 = 1062, then 1062 - 30 * 2 = 1002, then 1002 / 2 =
 * 501.
 */
package app.home3;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.fun.coloring.play.item.CommonData;

import color.fun.coloring.book.color.by.number.AppConfig;
import color.fun.coloring.book.color.by.number.R;

import app.fragment.BaseFragment;
import app.ui.gallery.ArtAdapter;
import app.util.AppUtils;
import app.widget.SpacingItemDecoration;

import java.util.List;

public class TabGridFragment extends BaseFragment {
    public RecyclerView recyclerView;

    public ArtAdapter adapter;
    public List<CommonData> datas;

    @Override
    public int getLayoutId() {
        return R.layout.item_tab_grid;
    }

    @Override
    public void bindArguments(Object arguments) {

    }

    @Override
    public void onViewReady(View parent) {
        recyclerView = parent.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // Without arguments datas stays null, and that null is what the adapter then receives.
        if(bundle != null){
            datas =  (List<CommonData>) bundle.getSerializable("datas");
        }
        int NUM_COL = AppConfig.getInstance().largeScreen ? 3 : 2;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, NUM_COL);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPixels(getContext(), 6f), AppUtils.dpToPixels(getContext(), 10f)));

        int width = AppUtils.getScreenWidth(getActivity());
        int spacing;

        spacing = AppUtils.dpToPx(getContext(), 6f);
        width = width-spacing;

        spacing = AppUtils.dpToPx(getContext(), 10f);
        // One 10dp gap is removed per column before dividing, so the cells plus gaps fit the
        // screen width.
        width = width-spacing*NUM_COL;

        width = width/NUM_COL;

        adapter = new ArtAdapter(activity, width, -1);
        recyclerView.setAdapter(adapter);
        adapter.refresh(datas);
    }

    /**
     * Rebinds on every resume so changes made while the tab was off screen are shown, the
     * "hide coloured" setting among them.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.refresh(datas);
    }


}
