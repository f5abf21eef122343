/*
 * Forwards a tap on a More cell's container to the adapter's OnMoreClickListener, along with the
 * row bound to that cell. The listener is looked up on each tap, and the tap is ignored when none
 * is set.
 */
package app.ui.gallery;

import android.view.View;

import color.fun.coloring.play.item.MoreData;

public class MoreClickListener implements View.OnClickListener {
    public final MoreAdapter.MoreViewHolder viewHolder;
    public final MoreData item;

    public MoreClickListener(MoreAdapter.MoreViewHolder viewHolder, MoreData data) {
        this.viewHolder = viewHolder;
        this.item = data;
    }

    @Override
    public void onClick(View view) {
        MoreAdapter.OnMoreClickListener clickListener = viewHolder.getAdapter().clickListener;
        if (clickListener != null) {
            clickListener.onItemSelected(item);
        }
    }
}
