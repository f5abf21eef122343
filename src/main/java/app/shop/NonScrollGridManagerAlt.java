package app.shop;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// Non-scrolling grid manager for the gem RecyclerView (second of two shop layouts)
public class NonScrollGridManagerAlt extends GridLayoutManager {
    /**
     * The shopDialog argument is not stored; only context and spanCount reach GridLayoutManager.
     */
    public NonScrollGridManagerAlt(ShopDialog shopDialog, Context context, int spanCount) {
        super(context, spanCount);
    }
    @Override
    public boolean canScrollVertically() {
        return false; // Disable vertical scrolling for gem RecyclerView
    }
}
