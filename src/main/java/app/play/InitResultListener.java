/*
 * Receives the load result for the completed screen's painting. A -1 reports a load failure if the
 * view still exists, -2 is ignored, and any other code schedules StartAutoPlayRunnable with the
 * saved filled ids and colors 500 ms later.
 */
package app.play;

import android.coloring.tm.game.listener.InitPaintDrawableListener;
import android.os.Handler;

import color.fun.coloring.play.Completed;

public final class InitResultListener implements InitPaintDrawableListener {
    public final Completed completed;
    public final String filledIds;
    public final String sortColors;

    @Override
    public final void onResult(int error, String statusMessage) {
        if (error == -1) {
            if (completed.oilPaintView != null) {
                completed.onLoadFailed();
            }
        } else if (error != -2) {
            // new Handler() binds to the calling thread's looper, so the runnable runs later on
            // that same thread.
            new Handler().postDelayed(new StartAutoPlayRunnable(completed, filledIds, sortColors), 500L);
        }
    }

    public InitResultListener(Completed completed, String filledIds, String sortColors) {
        this.completed = completed;
        this.filledIds = filledIds;
        this.sortColors = sortColors;
    }
}
