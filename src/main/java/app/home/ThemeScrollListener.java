/*
 * Logs an "explore_action" analytics event with "themes" each time a theme strip stops scrolling.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHub;

public class ThemeScrollListener extends RecyclerView.OnScrollListener {

    public ThemeScrollListener(SectionAdapter adapter) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so one drag or fling logs once when it settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AnalyticsHub.instance.logEventWithParam("explore_action", "themes");
        }
    }
}
