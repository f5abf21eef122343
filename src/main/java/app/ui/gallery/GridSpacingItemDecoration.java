/*
 * Computes each item's offsets from the column of its adapter position.
 */
package app.ui.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: every column gets the same width, with a full gap at
 * both outer edges and between columns, and a gap under each row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With spacing 12 and spanCount 3, the columns get left/right offsets of 12/4, 8/8 and
        // 4/12, so each item loses 16 px and every inner gap totals 12. Integer division can shift
        // a gap by a pixel when spacing is not a multiple of spanCount.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
