/*
 * Logs an "explore_action" analytics event with "more" each time the more-items strip stops
 * scrolling.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHub;

public class MoreScrollListener extends RecyclerView.OnScrollListener {

    public MoreScrollListener(SectionAdapter adapter) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so a drag or fling logs once when it settles, not on every
        // intermediate state.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AnalyticsHub.instance.logEventWithParam("explore_action", "more");
        }
    }
}
