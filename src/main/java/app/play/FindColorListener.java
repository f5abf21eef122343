/*
 * Runs when the painting view has found a hint target. It spends one hint from user data,
 * refreshes the hint count label through AppUtils and logs hint_use; the found point is not used.
 */
package app.play;

import android.coloring.tm.game.listener.ColorPickFindListener;
import android.graphics.PointF;

import app.util.AppUtils;
import app.userdata.UserDataManager;
import app.play.util.Analytics;

import color.fun.coloring.play.PlayArea;

public class FindColorListener implements ColorPickFindListener {

    public final PlayArea area;

    public FindColorListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public void find(PointF pointF) {
        UserDataManager.getInstance().addHints(-1);
        area.hintCountText.setText(AppUtils.getHintLabel(area.getApplicationContext()));
        Analytics.logEvent("hint_use");
    }
}
