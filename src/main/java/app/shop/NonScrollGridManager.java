package app.shop;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// A non-scrolling grid manager to disable scrolling for the gold RecyclerView
public class NonScrollGridManager extends GridLayoutManager {
    /**
     * shopDialog is not kept; only context and spanCount configure the grid.
     */
    public NonScrollGridManager(ShopDialog shopDialog, Context context, int spanCount) {
        super(context, spanCount);
    }
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
