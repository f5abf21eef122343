/*
 * Tap callback for the play area's scale-touch view: each tap is recorded with ActionTracker, then
 * the paint view's position is reset through resetPositon.
 */
package app.play;

import app.play.util.ActionTracker;
import app.touch.ScaleTouchListener.ScaleTouchCallback;
import color.fun.coloring.play.PlayArea;

public final class ResetPositionListener implements ScaleTouchCallback {
    public final PlayArea area;

    @Override
    public final void onTap() {
        ActionTracker.instance.onAction();
        area.paintView.resetPositon();
    }

    public ResetPositionListener(PlayArea area) {
        this.area = area;
    }
}
