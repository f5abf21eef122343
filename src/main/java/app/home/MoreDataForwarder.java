/*
 * Relays a selected more item from the inner more-items adapter to the section adapter's
 * moreListener.
 */
package app.home;

import app.ui.gallery.MoreAdapter;

import color.fun.coloring.play.item.MoreData;

public class MoreDataForwarder implements MoreAdapter.OnMoreClickListener {

    public final SectionAdapter holder;

    public MoreDataForwarder(SectionAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(MoreData data) {
        // The listener is read at click time, so one set after binding still gets the event; with
        // none set, the click is dropped.
        if (holder.moreListener != null) {
            holder.moreListener.onItemSelected(data);
        }
    }
}
