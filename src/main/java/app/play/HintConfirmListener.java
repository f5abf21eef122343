/*
 * Handles a tap on the hint button. It records the action, then goes on only if the user has hints
 * left or is premium, and otherwise opens the get-hints dialog. The search runs only when a color
 * is picked or auto-switch is on, which is the default.
 */
package app.play;

import android.coloring.tm.game.OilPaintImageView;

import app.util.AppUtils;
import app.userdata.UserDataManager;
import app.play.util.ActionTracker;
import app.play.util.Preferences;
import app.touch.ScaleTouchListener;

import color.fun.coloring.play.PlayArea;

public class HintConfirmListener implements ScaleTouchListener.ScaleTouchCallback {
    public final PlayArea area;

    public HintConfirmListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public void onTap() {
        ActionTracker.instance.onAction();
        boolean isReady = UserDataManager.getInstance().getUserProperty().getHint() > 0
                || AppUtils.isPremium(area.getApplicationContext());
        if (!isReady) {
            area.showGetHintsDialog();
            return;
        }

        // With no picked color and auto-switch turned off, the tap does nothing after the hint
        // check.
        if (area.paintView.hasPickColor() || Preferences.getBoolean(area.getApplicationContext(),
                "p_auto_switch_color", true)) {
            OilPaintImageView paintView = area.paintView;
            if (paintView != null) {
                // FindColorListener logs hint_use once a target is found.
                paintView.findMsk(new FindColorListener(area));
            }
        }
    }
}
