/*
 * StartAutoPlayRunnable attaches this callback to the painting view before starting the replay;
 * its only effect is making the completed screen's auto-play button visible.
 */
package app.play;

import android.coloring.tm.game.listener.AutoPlayFinishedListener;
import android.view.View;

import color.fun.coloring.play.Completed;

public final class AutoPlayFinishListener implements AutoPlayFinishedListener {
    public final Completed completed;

    @Override
    public final void onFinish() {
        // The actions are shown again once auto-play ends.
        completed.autoPlayButton.setVisibility(View.VISIBLE);
    }

    public AutoPlayFinishListener(Completed completed) {
        this.completed = completed;
    }
}
