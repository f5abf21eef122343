/*
 * Checks the settings screen reached from the home's My Arts tab, run under Robolectric on a fixed
 * 360x640dp xhdpi screen. The tests cover back navigation, the three toggles and the code that
 * reads them, the shading colour dialog, rating, and the feedback, privacy and share rows.
 * startHome brings MainActivity to its home with no consent prompt and clears any activities
 * started so far. openSettings then clicks the third pager title and the settings icon. Every
 * check goes through the static helpers, which drive the main looper by explicit milliseconds.
 */
package app.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.dialog.RateDialog;
import app.dialog.ShadingColorDialog;
import app.home2.HomeFragment;
import app.play.util.ArtDataCleaner;
import app.play.util.Preferences;
import app.userdata.UserDataManager;
import app.share.ShareDialog;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Views.ShadingEffectView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsFragmentTest {

    /**
     * Runs the main-looper tasks that fall due within ms milliseconds and moves the clock forward
     * by that much.
     */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** MainActivity through the splash to the home (privacy already accepted), no activity started yet. */
    public static MainActivity startHome() {
        Preferences.putInt(RuntimeEnvironment.getApplication(), "sp:privacy:show", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Polls in 100 ms steps at most 300 times, so no more than 30 seconds of looper time, then
        // idles 3 more seconds for the start-up work.
        for (int i = 0; i < 300 && !activity.mainStarted; i++) {
            idle(100);
        }
        idle(3000);
        // Clears the intents started during start-up, so nextStarted returns only those a test
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Depth-first search for the index-th CommonPagerTitleView under view. The count sits in a
     * one-element array so every recursive call shares it: with {2}, the first two titles lower it
     * to 1 and then 0, and the third is returned. Returns null when there are fewer titles.
     */
    static CommonPagerTitleView tab(View view, int[] index) {
        if (view instanceof CommonPagerTitleView && index[0]-- == 0) {
            return (CommonPagerTitleView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonPagerTitleView found = tab(((ViewGroup) view).getChildAt(i), index);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The My Arts tab, then its settings icon. */
    static SettingsFragment openSettings(MainActivity activity) {
        tab(activity.findViewById(R.id.indicator), new int[]{2}).performClick();
        idle(500);
        activity.findViewById(R.id.nav_icon).performClick();
        idle(500);
        // The fragment is looked up by its class name used as tag; the result is null if it was
        // not added.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
    }

    /**
     * Takes the next intent the application started, or null if none is left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpenOverTheHomeAndBackReturnsToIt() throws Exception {
        // While settings show, the home is hidden rather than removed, and the version row shows
        // the package's versionName.
        MainActivity activity = startHome();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        SettingsFragment settings = openSettings(activity);
        assertTrue(settings.isVisible());
        assertTrue(home.isHidden());
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(version, settings.versionText.getText().toString());

        // one system back: the home again, not the exit warning
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue(home.isVisible());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName()));
        // After back, stackRecord.tags holds only the home's tag, and neither a toast nor
        // finishing follows.
        assertEquals(Arrays.asList(HomeFragment.class.getName()), activity.stackRecord.tags);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // again, and out through the back arrow
        settings = openSettings(activity);
        assertTrue(settings.isVisible());
        settings.backButton.performClick();
        idle(500);
        assertTrue(home.isVisible());
        assertEquals(1, activity.stackRecord.tags.size());
    }

    @Test
    public void togglesChangeWhatTheColouringReads() {
        // The defaults are vibration on, auto switch on and hide-coloured off. Both grids are
        // asked once before the toggles, so the true answers later are tied to the hide-coloured
        // switch.
        MainActivity activity = startHome();
        SettingsFragment settings = openSettings(activity);
        assertTrue(settings.vibratorSwitch.isChecked());
        assertTrue(settings.autoSwitchColorSwitch.isChecked());
        assertFalse(settings.hideColoredSwitch.isChecked());
        ArtDataCleaner.getInstance().shouldRefresh(1);
        ArtDataCleaner.getInstance().shouldRefresh(2);

        settings.vibratorSwitch.performClick();
        settings.autoSwitchColorSwitch.performClick();
        settings.hideColoredSwitch.performClick();

        // a finished colour no longer vibrates
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        AppUtils.vibrate2(activity, 400L);
        assertFalse(shadowOf(vibrator).isVibrating());
        // the palette keeps the finished colour picked, and hints wait for a picked colour
        assertFalse(Preferences.getBoolean(activity, "p_auto_switch_color", true));
        // stored, and the picture grids marked for reloading
        assertTrue(Preferences.getBoolean(activity, "p_hide_colored_open", false));
        assertTrue(ArtDataCleaner.getInstance().shouldRefresh(1));
        assertTrue(ArtDataCleaner.getInstance().shouldRefresh(2));
        // a completed picture leaves the library grid when the grid comes back
        app.home3.HomeFragment library = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                library = ((HomeFragment) f).firstPage;
            }
        }
        // The page shown in the library pager loses one item: the first is saved as completed at
        // 100, and onResume rebuilds the list without it, so for example 20 items become 19.
        app.home3.TabGridFragment page = (app.home3.TabGridFragment) library.fragments.get(library.pager.getCurrentItem());
        int shown = page.adapter.items.size();
        UserDataManager.getInstance().saveMyArt("completed", page.adapter.items.get(0).getItemId(), "", "", "", 100);
        page.onResume();
        assertEquals(shown - 1, page.adapter.items.size());

        // settings opened again show the stored states
        settings.backButton.performClick();
        idle(500);
        // Opened again, settings read the stored states; turning vibration back on makes vibrate2
        // vibrate once more.
        settings = openSettings(activity);
        assertFalse(settings.vibratorSwitch.isChecked());
        assertFalse(settings.autoSwitchColorSwitch.isChecked());
        assertTrue(settings.hideColoredSwitch.isChecked());
        settings.vibratorSwitch.performClick();
        AppUtils.vibrate2(activity, 400L);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void shadingColourChosenIsUsedByTheColouringView() {
        MainActivity activity = startHome();
        SettingsFragment settings = openSettings(activity);
        settings.dialogRow.performClick();
        idle(100);
        ShadingColorDialog dialog = (ShadingColorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.container.getChildAt(2).performClick();
        ShadingPainter chosen = ShadingColors.Instance().getList().get(2);
        int[] colors = {Color.parseColor(chosen.first), Color.parseColor(chosen.second)};
        assertArrayEquals(colors, settings.colorPreview.getColor());
        assertArrayEquals(colors, new ShadingEffectView(activity, null).getColor());
        assertEquals(chosen.first, ShadingColors.Instance().getCurrentPainter(activity).getFirst());
    }

    @Test
    public void rateWithFiveStarsOpensTheStoreAndWithThreeThanks() {
        MainActivity activity = startHome();
        SettingsFragment settings = openSettings(activity);
        settings.rateRow.performClick();
        idle(100);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        dialog.ratingBar.setRating(3);
        dialog.title.performClick();
        idle(100);
        assertEquals(activity.getString(R.string.rate_feedback_thanks), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        settings.rateRow.performClick();
        idle(100);
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        dialog.ratingBar.setRating(5);
        dialog.title.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void feedbackPrivacyAndShareOpenTheirIntents() {
        MainActivity activity = startHome();
        SettingsFragment settings = openSettings(activity);
        settings.feedbackRow.performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String report = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(report, report.contains("AppName:" + activity.getString(R.string.app_name)));
        assertTrue(report, report.contains("UserId:" + AppUtils.getUniqueId(activity)));
        // a device with no mail app: the row opens nothing, and the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.feedbackRow.performClick();
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        settings.policyRow.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());

        // This row shows a ShareDialog with its primary layout gone. The fallback button sends a
        // plain-text ACTION_SEND with no package set and the package id in the text, and closes
        // the dialog.
        settings.removeAdsRow.performClick();
        idle(100);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, share.primaryLayout.getVisibility());
        share.findViewById(R.id.btn_fallback).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertNull(send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
        assertFalse(share.isShowing());
    }
}
