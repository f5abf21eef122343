/*
 * Linear layout manager that never scrolls vertically; section rows set it horizontal, so only
 * sideways movement scrolls their strips.
 */
package app.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollingLayoutManager extends LinearLayoutManager {

    public NonScrollingLayoutManager(SectionAdapter.SectionViewHolder holder, Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
