/*
 * Lists the user's completed arts in a grid, with two columns on phones and three on tablets, and
 * shows the layout's empty view when the list is empty. onViewReady builds the grid and adapter,
 * then loads the data once. onResume loads it again only when ArtDataCleaner reports that refresh
 * key 4 is due. Both paths go through loadArts, which fetches the list from UserDataManager.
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

public class AllArtsFragment extends BaseFragment {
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
        // Item width is the screen width minus 6dp and minus 10dp per column, divided by the
        // column count. For example, a 1080px screen at density 3 with 2 columns gives (1080 - 18
        // - 60) / 2 = 501px.
        int artWidth = (AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(getContext(), 6) - AppUtils.dpToPx(getContext(), 10) * spanCount) / spanCount;
        recyclerView.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 5.0f)));
        // The false flag sets this adapter apart from the one in InProgressFragment, which passes
        // true.
        adapter = new MyArtAdapter(getActivity(), artWidth,false);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadArts();
    }

    @Override
    public void bindArguments(Object args) {

    }
    public final void loadArts() {
        // Returns early if onViewReady has not run yet, because the adapter is also null until
        // then.
        if (recyclerView==null) return;
        final List<MyArtEntity> artsList = UserDataManager.getInstance().getCompletedArts();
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
        // Reloading only when the cleaner allows it keeps a plain resume from querying the
        // completed list every time.
        if (ArtDataCleaner.getInstance().shouldRefresh(4)){
            loadArts();
        }
    }
}
