package app.play;

import android.coloring.tm.game.listener.AutoPlayFinishedListener;

import color.fun.coloring.play.Completed;

public final class AutoPlayFinishListener implements AutoPlayFinishedListener {
    public final Completed completed;

    @Override
    public final void onFinish() {
        // 0 is View.VISIBLE. The actions are shown again once auto-play ends.
        completed.autoPlayButton.setVisibility(0);
    }

    public AutoPlayFinishListener(Completed completed) {
        this.completed = completed;
    }
}
