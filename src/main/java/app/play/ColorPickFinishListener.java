/*
 * Handles the end of one color in the painting. It refreshes the color list, replaces the first
 * item decoration with a new one holding a top_decoration value of 4, and removes the finished
 * color from the adapter. It then logs at most one progress milestone per call. When no colors are
 * left unpainted, it logs completion, vibrates, saves the art as completed at 100 and runs
 * PlayAreaFinishTask on a one-thread pool.
 */
package app.play;

import android.coloring.tm.game.listener.ColorPickFinishedListener;

import app.util.AppUtils;
import app.userdata.UserDataManager;
import app.play.adapter.ColorItemDecoration;
import app.play.util.Analytics;
import app.play.util.Preferences;

import color.fun.coloring.play.PlayArea;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ColorPickFinishListener implements ColorPickFinishedListener {
    public final PlayArea area;

    @Override
    public final void finish(String pickedColor) {
        area.colorAdapter.notifyDataSetChanged();
        // Guarded because removeItemDecorationAt throws when the index is past the count; with no
        // decorations present, nothing is removed.
        if (area.colorRecyclerView.getItemDecorationCount() > 0) {
            area.colorRecyclerView.removeItemDecorationAt(0);
        }
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 4);
        area.colorRecyclerView.addItemDecoration(new ColorItemDecoration(map));
        // The second argument is true only when the auto-switch preference is off; the preference
        // defaults to on.
        area.colorAdapter.realDeletePickColor(pickedColor, !Preferences.getBoolean(area, "p_auto_switch_color", true));
        int colorPercent = area.paintView.getColorPercent();
        // report each progress milestone only once
        if (colorPercent >= 20 && colorPercent < 40 && area.progressEvents.contains("pic_painting_20")) {
            Analytics.logEventParam("pic_painting_20", area.pictureId);
            area.progressEvents.remove("pic_painting_20");
        } else if (colorPercent >= 40 && colorPercent < 60 && area.progressEvents.contains("pic_painting_40")) {
            Analytics.logEventParam("pic_painting_40", area.pictureId);
            area.progressEvents.remove("pic_painting_40");
        } else if (colorPercent >= 60 && colorPercent < 80 && area.progressEvents.contains("pic_painting_60")) {
            Analytics.logEventParam("pic_painting_60", area.pictureId);
            area.progressEvents.remove("pic_painting_60");
        } else if (colorPercent >= 80 && colorPercent < 100 && area.progressEvents.contains("pic_painting_80")) {
            Analytics.logEventParam("pic_painting_80", area.pictureId);
            area.progressEvents.remove("pic_painting_80");
        }
        if (area.paintView.getColorsNotPaint() <= 0) {
            Analytics.logEventParam("pic_painting_100", area.pictureId);
            AppUtils.vibrate2(area, 400L);
            UserDataManager.getInstance()
                    .saveMyArt("completed", area.pictureId, area.paintView.getFilledIds(), area.paintView.getPickColor(),
                            area.paintView.getAllSortColor(), 100);
            // The save work runs off the UI thread; the pool's thread ends once the task is done.
            ExecutorService saver = Executors.newFixedThreadPool(1);
            saver.submit(new PlayAreaFinishTask(area, false, true));
            saver.shutdown();
        }
        // Checked after the completion block, so a finished picture at 100 percent also calls
        // onNearlyFinished.
        if (colorPercent >= 80) {
            area.onNearlyFinished();
        }
    }

    public ColorPickFinishListener(PlayArea area) {
        this.area = area;
    }
}
