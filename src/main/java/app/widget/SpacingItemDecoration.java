/*
 * Gives every RecyclerView item, including the last, the same left and right offset plus a bottom
 * offset, and no top offset. As a result, neighbouring items side by side end up 2 * sideSpacing
 * apart.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int sideSpacing;
    public final int bottomSpacing;

    public SpacingItemDecoration(int sideSpacing, int bottomSpacing) {
        this.sideSpacing = sideSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
        outRect.bottom = bottomSpacing;
    }

}
