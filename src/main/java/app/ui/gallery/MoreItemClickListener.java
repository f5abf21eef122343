/*
 * Forwards a tap anywhere on a More cell to the adapter's OnMoreClickListener, along with that
 * cell's row. It reads the listener at tap time and does nothing when it is null. It sits on the
 * cell's root view, while MoreClickListener sits on the container.
 */
package app.ui.gallery;

import android.view.View;

import color.fun.coloring.play.item.MoreData;

public class MoreItemClickListener implements View.OnClickListener {
    public final MoreAdapter.MoreViewHolder viewHolder;
    public final MoreData item;

    public MoreItemClickListener(MoreAdapter.MoreViewHolder viewHolder, MoreData data) {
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
