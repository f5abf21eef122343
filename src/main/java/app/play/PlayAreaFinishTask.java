/*
 * Runnable that finishes a play area: it queues UI handler messages, clears ArtDataCleaner entries
 * 1, 3 and 4, posts a themes-modified event, then may call onTaskFinished.
 */
package app.play;

import app.play.util.ArtDataCleaner;
import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.UINotifyEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayAreaFinishTask implements Runnable {
    public final PlayArea area;
    public final boolean skipNext;
    public final boolean showLoading;


    public PlayAreaFinishTask(PlayArea area, boolean skipNext, boolean showLoading) {
        this.area = area;
        this.skipNext = skipNext;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        try {
            // With showLoading, 8001 and 8002 are queued around 8003; e.g. skipNext=false,
            // showLoading=true queues 8001, 8003, 8002 and never calls onTaskFinished.
            if (showLoading) {
                area.uiHandler.sendEmptyMessage(8001);
            }
            area.uiHandler.sendEmptyMessage(8003);
            if (showLoading) {
                area.uiHandler.sendEmptyMessage(8002);
            }
            ArtDataCleaner.getInstance().clear(1);
            ArtDataCleaner.getInstance().clear(3);
            ArtDataCleaner.getInstance().clear(4);
            EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_THEMES_MODIFY));
        } catch (Exception e) {
            // An exception skips the remaining cleanup, yet the flag check below still runs.
            e.printStackTrace();
        }
        // Only continue directly when neither flag was set
        if (!skipNext && !showLoading) {
            area.onTaskFinished();
        }
    }
}
