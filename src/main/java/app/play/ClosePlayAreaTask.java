/*
 * Runnable that passes its stored play area to AdManager.closePlayArea, so the close can be posted
 * as a task.
 */
package app.play;

import app.ads.AdManager;
import color.fun.coloring.play.PlayArea;

public final class ClosePlayAreaTask implements Runnable {
    public final PlayArea area;

    @Override
    public final void run() {
        AdManager.closePlayArea(this.area);
    }

    public ClosePlayAreaTask(PlayArea area) {
        this.area = area;
    }
}
