/*
 * Lists the user's in-progress arts in a grid, with two columns on phones and three on tablets. It
 * reuses the fm_all_arts layout and its empty view. onViewReady builds the grid and adapter and
 * loads the data. onResume reloads only when ArtDataCleaner reports that refresh key 3 is due.
 * Loading queries the art DAO for the status string "inprogress".
 */
package app.home.tabs;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.play.util.Analytics;
import app.play.util.ArtDataCleaner;
import app.fragment.BaseFragment;
import app.ui.gallery.MyArtAdapter;
import app.ui.gallery.SpaceItemDecoration;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.widget.ArtRecycleView;

import java.util.List;

public class InProgressFragment extends BaseFragment {
    public ArtRecycleView recyclerView;
    public MyArtAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fm_all_arts;
    }

    @Override
    public void onViewReady(View rootView) {
        recyclerView=rootView.findViewById(R.id.rvGridArt);
        int spanCount=2;
        if (Analytics.isTablet(getContext())) {
            spanCount=3;
        }
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(rootView.findViewById(R.id.emptyView));
        // This uses the same width formula as the completed grid. With 3 columns, a 1200px screen
        // at density 2 gives (1200 - 12 - 60) / 3 = 376px per item.
        int artWidth = (AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(getContext(), 6) - AppUtils.dpToPx(getContext(), 10) * spanCount) / spanCount;
        recyclerView.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 5.0f)));
        adapter = new MyArtAdapter(getActivity(), artWidth, true);//in progress arts
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadInProgressArts();
    }

    @Override
    public void bindArguments(Object args) {

    }
    public final void loadInProgressArts() {
        // Skips loading until onViewReady has created the view and the adapter.
        if (recyclerView==null) return;
        // The status string must match exactly the value stored for unfinished arts, or the tab
        // shows the empty view.
        final List<MyArtEntity> artsList = UserDataManager.getInstance().artDao.findByStatus("inprogress");
        adapter.changeItems(artsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key 3 is separate from the completed tab's key 4, so each tab can be refreshed on its
        // own.
        if (ArtDataCleaner.getInstance().shouldRefresh(3)){
            loadInProgressArts();
        }
    }
}
