package app.play;

import app.play.util.ActionTracker;
import app.play.view.ScaleTouchHelper;

import color.fun.coloring.play.PlayArea;

public final class AreaReloadCallback implements ScaleTouchHelper.ScaleTouchCallback {
    public final PlayArea area;

    @Override
    public final void onTap() {
        // Counted as user activity before reloading.
        ActionTracker.INSTANCE.onAction();
        this.area.reload();
    }

    public AreaReloadCallback(PlayArea area) {
        this.area = area;
    }
}
