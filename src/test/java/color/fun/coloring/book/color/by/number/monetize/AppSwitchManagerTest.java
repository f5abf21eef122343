/*
 * Checks that returning to MainActivity from HOME shows an AutoCloseDialog, which closes when an
 * interstitial is shown. The test stores a privacy preference before setup, waits for the main
 * flow and the registration delay, then goes away and back twice. Only the second trip's dialog is
 * checked. tearDown resets AdFlags.switchEnabled, a static that would otherwise carry into later
 * tests.
 */
package color.fun.coloring.book.color.by.number.monetize;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.mediation.AdFlags;
import app.dialog.AutoCloseDialog;
import app.play.util.Preferences;
import color.fun.coloring.book.color.by.number.MainActivity;

import static app.ui.settings.SettingsFragmentTest.idle;

@RunWith(RobolectricTestRunner.class)
public class AppSwitchManagerTest {

    @After
    public void tearDown() {
        AdFlags.switchEnabled = false;
    }

    /** HOME (the system's close-dialogs broadcast), then back to the app. */
    static Dialog awayAndBack(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        controller.get().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        idle(100);
        controller.restart().start().resume();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void comingBackShowsTheSwitchDialogThatClosesAfterTheInterstitial() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Stored before setup() so that the activity's creation already reads it.
        Preferences.putInt(controller.get(), "sp:privacy:show", 1);
        controller.setup().visible();
        for (int i = 0; i < 300 && !controller.get().mainStarted; i++) {
            idle(100);
        }
        // the manager registers 2 s after the main flow; the interstitials load meanwhile
        idle(6000);
        // the first trip makes the app the current activity
        Dialog first = awayAndBack(controller);
        idle(3000);

        Dialog dialog = awayAndBack(controller);
        assertNotSame(first, dialog);
        assertTrue(dialog instanceof AutoCloseDialog);
        assertTrue(dialog.isShowing());
        // Read while the dialog is still open, so the later comparison proves that a new
        // interstitial was shown in between.
        long lastShown = app.ads.AdManager.lastShownTime;
        // The dialog must still be open after 1.5 s and gone after 2.5 s.
        idle(1500);
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        // closed by the interstitial that was shown
        assertTrue(app.ads.AdManager.lastShownTime > lastShown);
        assertFalse(AdFlags.switchEnabled);
    }
}
