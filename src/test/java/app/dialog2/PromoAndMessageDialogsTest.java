/*
 * Drives dialogs from the home screen: a promo banner, a promo cell in the art grid, the delete
 * question from MyArtDialog and RewardDialog's tip. startHome and idle come from
 * SettingsFragmentTest. The fixed screen qualifier gives a set layout in which the banner page and
 * grid cells exist and can be clicked. Launched intents are read from the shadow application, and
 * dialogs from ShadowDialog.getLatestDialog.
 */
package app.dialog2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callback2.CompletionCallback;
import app.dialog.AppInstallDialog;
import app.home2.HomeFragment;
import app.play.init.MyArtDialog;
import app.ui.gallery.ArtAdapter;
import app.userdata.UserDataManager;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.BannerFactory;
import color.fun.coloring.play.item.CommonData;

import static app.ui.settings.SettingsFragmentTest.idle;
import static app.ui.settings.SettingsFragmentTest.startHome;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromoAndMessageDialogsTest {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields the
     * next launch.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends a down and then an up touch at (1,1) with the same timestamp, so views that act on
     * touch events see a whole press.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Finds the fragment by a tag equal to its class name and returns null if none is attached.
     */
    static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    @Test
    public void appBannerOpensThePromoWhoseTrackedLinkOpensTheStore() {
        MainActivity activity = startHome();
        BannerFactory.BannerItem item = new BannerFactory.BannerItem();
        // The url has two parts split at "|": the assertions below expect the part before it to
        // load in the promo's webView and the part after it to be the store package.
        item.setType(2);
        item.setItemId("promo/p1");
        item.setUrl("https://track.example/c?p1|com.example.paint");
        app.home3.HomeFragment library = home(activity).firstPage;
        library.banner.setDatas(Arrays.asList(item));
        idle(500);
        ((RecyclerView) library.banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        idle(100);

        PromoBannerDialog promo = (PromoBannerDialog) ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals("- " + activity.getString(R.string.app_bullet_no_ads),
                ((TextView) promo.findViewById(R.id.text_bullet_1)).getText().toString());
        // Closing the card loads the tracked link and opens the Play Store page. The dialog still
        // shows after 1.5 s and is gone after 0.6 s more.
        promo.closeCard.performClick();
        assertEquals("https://track.example/c?p1", shadowOf(promo.webView).getLastLoadedUrl());
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.paint"));
        idle(1500);
        assertTrue(promo.isShowing());
        idle(600);
        assertFalse(promo.isShowing());
    }

    @Test
    public void promoCellInstallOpensTheAppOrItsStorePage() {
        MainActivity activity = startHome();
        CommonData cell = new CommonData();
        // The cell's itemId becomes the dialog title and its xtag the package it points to.
        cell.setTag(3);
        cell.setItemId("Paint More");
        cell.setXtag("com.example.paint");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ((ArtAdapter) grid.getAdapter()).refresh(Arrays.asList(cell));
        idle(500);

        grid.getChildAt(0).performClick();
        idle(100);
        AppInstallDialog dialog = (AppInstallDialog) ShadowDialog.getLatestDialog();
        assertEquals("Paint More", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // With the package not installed, the button opens its Play Store page and dismisses the
        // dialog.
        dialog.installButton.performClick();
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.paint"));
        assertFalse(dialog.isShowing());

        // installed: the app itself opens
        ComponentName main = new ComponentName("com.example.paint", "com.example.paint.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes the package manager report it
        // installed, so the same button now opens that activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        idle(600);
        grid.getChildAt(0).performClick();
        idle(100);
        ((AppInstallDialog) ShadowDialog.getLatestDialog()).installButton.performClick();
        assertEquals(main, nextStarted().getComponent());
    }

    @Test
    public void messageDialogAsksBeforeDeletingAnArt() {
        MainActivity activity = startHome();
        // An art record for b001 is saved so the delete action has something to remove.
        UserDataManager.getInstance().saveMyArt("inprogress", "b001", "r001,", "#e53935", "", 10);
        boolean[] deleted = {false};
        new MyArtDialog(activity, "b001", false, new CompletionCallback() {
            @Override
            public void onComplete() {
                deleted[0] = true;
            }
        }).show();
        idle(100);
        // The same delete view is clicked again below, after the first question was cancelled.
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.delete);
        delete.performClick();
        idle(100);
        MessageDialog ask = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_this_picture),
                ((TextView) ask.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.desc).getVisibility());

        // Cancelling closes the question and keeps the saved art.
        tap(ask.cancelButton);
        idle(200);
        assertFalse(ask.isShowing());
        assertNotNull(UserDataManager.getInstance().getMyArt("b001"));

        delete.performClick();
        idle(100);
        ask = (MessageDialog) ShadowDialog.getLatestDialog();
        // Confirming runs the completion callback and shows the toast before any idle; the dialog
        // closes only after 200 ms.
        tap(ask.confirmButton);
        assertTrue(deleted[0]);
        assertEquals(activity.getString(R.string.art_deleted), ShadowToast.getTextOfLatestToast());
        idle(200);
        assertFalse(ask.isShowing());
    }

    @Test
    public void rewardPopupShowsItsTipWhenMadeWithOne() {
        MainActivity activity = startHome();
        // Passing true as the last argument makes the tip view visible.
        RewardDialog reward = new RewardDialog(activity, new AssetsItem(), true);
        reward.show();
        idle(100);
        assertEquals(View.VISIBLE, reward.tipView.getVisibility());
        reward.dismiss();
    }
}
