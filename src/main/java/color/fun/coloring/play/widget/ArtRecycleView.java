/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves one shared
 * observer from the old adapter to the new one. The observer, setEmptyView and setAdapter all end
 * in updateEmptyView, which shows the view for a null or empty adapter and hides it otherwise.
 */
package color.fun.coloring.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view while the adapter has no items, and hides it otherwise.
 */
public class ArtRecycleView extends RecyclerView {

    public View emptyView;

    /**
     * Only inserts, removes and full changes are watched, since item changes and moves leave the
     * count as it was.
     */
    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ArtRecycleView(Context context) {
        super(context);
    }

    public ArtRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first keeps the observer on one adapter at a time. Registering the
            // same observer twice on an adapter throws IllegalStateException, which would happen
            // if the same adapter were set again.
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (emptyView != null) {
            Adapter adapter = getAdapter();
            emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
