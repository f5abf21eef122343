/*
 * On a tap, records a user action with the shared ActionTracker and then asks the play area to
 * reload.
 */
package app.play;

import app.play.util.ActionTracker;
import app.touch.ScaleTouchListener;

import color.fun.coloring.play.PlayArea;

public final class AreaReloadCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final PlayArea area;

    @Override
    public final void onTap() {
        ActionTracker.instance.onAction();
        this.area.reload();
    }

    public AreaReloadCallback(PlayArea area) {
        this.area = area;
    }
}
