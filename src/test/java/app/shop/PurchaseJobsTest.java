/*
 * Drives MainActivity under Robolectric from start-up into the home, then reaches the shop, the
 * purchase offers and the video-gated picture through the same taps a user would make, and checks
 * the wallet, view visibility, pop-ups and started activities afterwards. Each test calls start(),
 * which builds the activity and confirms the first dialog. The helpers find fragments, lay out
 * RecyclerViews so their holders exist, and advance the main looper with idle. freshState resets
 * static singletons before each test and close winds the activity and the test switches down after
 * it, so no wallet, catalogue, ad or purchase state passes from one test to the next.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.ads.ShopCatalog;
import app.dialog.AdDialog;
import app.dialog2.BeginnerPackDialog;
import app.dialog2.PicVideoDialog;
import app.dialog2.PremiumDialog;
import app.dialog2.SubscribeDialog;
import app.home.SectionAdapter;
import app.home3.HomeFragment;
import app.home3.TabGridFragment;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.ui.themes.panel.ThemeGroupDialog;
import app.ui.themes.panel.ThemeListFragment;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.PlayArea;

/**
 * The shop, the purchase dialogs and the video-gated picture, from the home as the user reaches
 * them. Only the tests' own BillingClient.setTestPurchase makes a purchase paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * Kept so close() can take the activity through its lifecycle; it stays null when a test never
     * reaches start().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The bus field is private, so reflection is needed; once it is null, EventBus.getDefault()
     * builds a new bus on its next call.
     */
    @Before
    public void freshState() throws Exception {
        // static singletons outlive a test: a fresh bus (earlier tests' activities stay registered),
        // wallet, catalogue and ad queues
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field lastClick = Analytics.class.getDeclaredField("lastClickTime"); // the clock restarts per test
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        UserDataManager.instance = null;
        ShopCatalog.instance = null;
        ads.mediation.AdManager.instance = null;
        AdManager.lastShownTime = 0;
        AdManager.delayedRetryCount = 0;
        // No purchase counts as paid until a test sets one, so every flow begins unpaid.
        BillingClient.setTestPurchase(null);
    }

    @After
    public void close() {
        // failLoads is a static switch, so a test that turns it on must not leave it on for the
        // next test.
        MobileAds.failLoads = false;
        BillingClient.setTestPurchase(null);
        // Pause, stop and destroy follow Android's own order, and run only when start() built an
        // activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Runs every main-looper task that falls due within the span and moves the clock forward, so
     * posted delays and animations finish.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * setup() runs create, start and resume; the loop then idles one second at a time until the
     * activity sets mainStarted.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        while (!activity.mainStarted) idle(1);
        // One more second lets the start-up dialog appear, so that the latest dialog is the one
        // whose confirm button is clicked.
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the notification permission prompt
    }

    /**
     * Returns the first fragment of the activity's own manager that is an instance of type, or
     * null; child fragments are not searched.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * A RecyclerView binds holders only after measure and layout, so the list is laid out 1080
     * wide and at most 4000 high; a position outside that height gives null.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A tap as ScaleTouchListener reads it: down, then up. */
    private static void tap(View view) {
        // Both events share the down time t and the up comes 50 ms later; the second of idling
        // lets whatever the listener posts run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1);
    }

    /**
     * performClick fires only the click listener and sends no touch events, so views that act on a
     * touch tap need tap() instead.
     */
    private static void click(View view) {
        view.performClick();
        idle(1);
    }

    /** Themes tab: a group's "more" opens its grid, whose diamond balance opens the shop. */
    private ShopDialog openShop() {
        // Position 0 of the groups list is the first group; its more button shows a
        // ThemeGroupDialog, which is then the latest dialog.
        RecyclerView groups = fragment(ThemeListFragment.class).getView().findViewById(2131362249);
        click(((SectionAdapter.SectionViewHolder) holder(groups, 0)).moreButton);
        ThemeGroupDialog group = (ThemeGroupDialog) ShadowDialog.getLatestDialog();
        // The group dialog's count shows the current diamond balance, and clicking it shows the
        // shop, which becomes the latest dialog in turn.
        assertEquals(String.valueOf(UserDataManager.getInstance().getDiamonds()), group.countText.getText().toString());
        click(group.countText);
        return (ShopDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Walks the banner pages from 1 to getRealCount, clicking each page's item, and returns the
     * first dialog of the wanted type that is showing. Any other dialog is dismissed so the next
     * page starts clear. A null result means no page opens that offer, which the tests use to
     * prove an offer is gone.
     */
    private Dialog tapBanner(Class<? extends Dialog> type) {
        HomeFragment home = fragment(HomeFragment.class);
        for (int position = 1; position <= home.banner.getRealCount(); position++) {
            home.banner.setCurrentItem(position, false);
            RecyclerView pages = (RecyclerView) home.banner.getViewPager2().getChildAt(0);
            holder(pages, position).itemView.performClick();
            idle(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
            if (dialog != null) dialog.dismiss();
        }
        return null;
    }

    /**
     * Reads every view the window manager holds, not just dialogs, and keeps the text of those
     * with a message view; an empty list means no pop-up is up.
     */
    private List<String> popups() {
        List<String> texts = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            TextView message = view.findViewById(R.id.message);
            if (message != null) texts.add(message.getText().toString());
        }
        return texts;
    }

    private int hints() {
        return UserDataManager.getInstance().getUserProperty().getHint();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void shopOpensFromThemesBalanceWithPricesAndBalances() {
        start();
        ShopDialog shop = openShop();
        assertTrue(shop.isShowing());
        assertEquals(String.valueOf(hints()), shop.hintCountView.getText().toString());
        assertEquals(String.valueOf(UserDataManager.getInstance().getDiamonds()), shop.diamondCountView.getText().toString());
        assertEquals(6, shop.goldAdapter.getItemCount());
        assertEquals(activity.getString(R.string.price_free), text(holder(shop.goldItemList, 0).itemView, 2131363004));
        for (int i = 1; i < 6; i++) assertEquals("$0.99", text(holder(shop.goldItemList, i).itemView, 2131363004));
        assertEquals(activity.getString(R.string.price_free), text(holder(shop.gemItemList, 0).itemView, 2131363004));
        assertEquals(View.VISIBLE, shop.starerButton.getVisibility());
        assertEquals(View.VISIBLE, shop.packButton.getVisibility());
    }

    @Test
    public void packIsGrantedOnceAndOnlyWhenPaid() {
        start();
        ShopDialog shop = openShop();
        int hints = hints();
        int diamonds = UserDataManager.getInstance().getDiamonds();
        View hintsPack1 = holder(shop.goldItemList, 1).itemView.findViewById(2131363061);
        tap(hintsPack1);
        assertEquals("unpaid: nothing granted", hints, hints());
        assertTrue(popups().isEmpty());

        BillingClient.setTestPurchase(new Purchase("hints_pack1", Purchase.PurchaseState.PURCHASED));
        tap(hintsPack1);
        assertEquals(hints + 10, hints());
        assertEquals(String.valueOf(hints + 10), shop.hintCountView.getText().toString());
        assertEquals(List.of("Hints x10"), popups());
        tap(hintsPack1);
        assertEquals("granted once", hints + 10, hints());

        click(shop.packButton);
        assertEquals(diamonds, UserDataManager.getInstance().getDiamonds());
        assertEquals(View.VISIBLE, shop.packButton.getVisibility());
        // The limited gem pack, once paid, adds 500 diamonds and hides its button; a shop opened
        // again keeps the button hidden.
        BillingClient.setTestPurchase(new Purchase("limit_gem_pack", Purchase.PurchaseState.PURCHASED));
        click(shop.packButton);
        assertEquals(diamonds + 500, UserDataManager.getInstance().getDiamonds());
        assertEquals(String.valueOf(diamonds + 500), shop.diamondCountView.getText().toString());
        assertEquals(View.GONE, shop.packButton.getVisibility());
        shop.dismiss();
        assertEquals("bought once, never offered again", View.GONE, openShop().packButton.getVisibility());
    }

    @Test
    public void freeItemIsGrantedByRewardedVideo() {
        // Loads fail from the start, so the first tap on the free row finds no video and gets the
        // download toast instead of a hint.
        MobileAds.failLoads = true;
        start();
        ShopDialog shop = openShop();
        int hints = hints();
        int diamonds = UserDataManager.getInstance().getDiamonds();
        tap(holder(shop.goldItemList, 0).itemView.findViewById(2131363061));
        assertEquals(activity.getString(R.string.txt_download_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("no video, no reward", hints, hints());

        MobileAds.failLoads = false;
        shop.dismiss();
        // Dismissed and opened again with loads working, the shop's free hint row now adds 1 hint
        // and the free gem row adds 10 diamonds, each with its own pop-up.
        shop = openShop();
        tap(holder(shop.goldItemList, 0).itemView.findViewById(2131363061));
        assertEquals(hints + 1, hints());
        assertEquals(String.valueOf(hints + 1), shop.hintCountView.getText().toString());
        assertEquals(List.of("Hints x1"), popups());
        idle(2);
        tap(holder(shop.gemItemList, 0).itemView.findViewById(2131363061));
        assertEquals(diamonds + 10, UserDataManager.getInstance().getDiamonds());
        assertEquals(String.valueOf(diamonds + 10), shop.diamondCountView.getText().toString());
        assertEquals(List.of(activity.getString(2131886363) + " x10"), popups());
    }

    @Test
    public void beginnerPackIsGrantedOnceFromShopOrBanner() {
        start();
        ShopDialog shop = openShop();
        int hints = hints();
        int diamonds = UserDataManager.getInstance().getDiamonds();
        click(shop.starerButton);
        BeginnerPackDialog pack = (BeginnerPackDialog) ShadowDialog.getLatestDialog();
        assertEquals("$0.99", pack.priceText.getText().toString());
        click(pack.priceText);
        assertTrue("unpaid", pack.isShowing());
        assertEquals(hints, hints());

        BillingClient.setTestPurchase(new Purchase("beginner_pack", Purchase.PurchaseState.PURCHASED));
        click(pack.priceText);
        assertFalse(pack.isShowing());
        assertEquals("granted once", hints + 50, hints());
        assertEquals(diamonds + 500, UserDataManager.getInstance().getDiamonds());
        assertEquals(String.valueOf(hints + 50), shop.hintCountView.getText().toString());
        assertEquals(String.valueOf(diamonds + 500), shop.diamondCountView.getText().toString());
        assertEquals(View.GONE, shop.starerButton.getVisibility());
        shop.dismiss();
        assertEquals(View.GONE, openShop().starerButton.getVisibility());
        assertNull("nor offered on the home banners", tapBanner(BeginnerPackDialog.class));
    }

    /** The library's first tab, the way a tap on a cover opens the picture. */
    private Intent openPicture(String itemId) {
        HomeFragment home = fragment(HomeFragment.class);
        TabGridFragment grid = (TabGridFragment) home.getChildFragmentManager().getFragments().get(0);
        for (int i = 0; i < grid.adapter.getItemCount(); i++) {
            View cover = holder(grid.recyclerView, i).itemView.findViewById(2131362237);
            if (cover != null && itemId.equals(((color.fun.coloring.play.item.CommonData) cover.getTag()).getItemId())) {
                click(cover);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + itemId + " in the grid");
    }

    @Test
    public void premiumIsBoughtAndRestoredAndLiftsAdsAndHintLimit() {
        start();
        assertTrue(AdManager.canShowAd(AdPlacements.interstitial, activity));
        PremiumDialog premium = (PremiumDialog) tapBanner(PremiumDialog.class);
        assertEquals("$0.99", premium.priceText.getText().toString());
        click(premium.buyButton);
        assertTrue("unpaid: no premium", premium.isShowing());
        assertFalse(AppUtils.isPremium(activity));

        BillingClient.setTestPurchase(new Purchase("premium", Purchase.PurchaseState.PURCHASED));
        click(premium.buyButton);
        assertFalse(premium.isShowing());
        assertTrue(AppUtils.isPremium(activity));
        assertEquals(List.of(activity.getString(R.string.toast_purchase_success)), popups());
        assertFalse("no ads", AdManager.canShowAd(AdPlacements.interstitial, activity));
        // With premium, the b003 cover starts the picture at once and no PicVideoDialog is the
        // latest dialog.
        assertEquals("the video-gated picture opens at once", "b003", openPicture("b003").getStringExtra("itemId"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PicVideoDialog);
        idle(1);
        // PlayArea is built from the intent that the b001 cover starts; with premium its hint
        // count reads the infinity sign.
        PlayArea area = Robolectric.buildActivity(PlayArea.class, openPicture("b001")).setup().get();
        assertEquals("\u221e", area.hintCountText.getText().toString());

        // a reinstall forgets the flag, the store still owns the product: buying again restores it
        Preferences.putBoolean(activity, "k:sv:pre", false);
        // The test purchase is still set, so the same buy button makes the user premium again and
        // the offer closes.
        premium = (PremiumDialog) tapBanner(PremiumDialog.class);
        click(premium.buyButton);
        assertTrue(AppUtils.isPremium(activity));
        assertFalse("restored, the offer closes", premium.isShowing());
    }

    @Test
    public void removeAdsIsBoughtOnlyWhenPaid() {
        start();
        SubscribeDialog subscribe = (SubscribeDialog) tapBanner(SubscribeDialog.class);
        assertEquals("$0.99", subscribe.priceText.getText().toString());
        click(subscribe.priceText);
        assertTrue("unpaid: ads stay", subscribe.isShowing());
        assertTrue(AdManager.canShowAd(AdPlacements.interstitial, activity));

        BillingClient.setTestPurchase(new Purchase("limit_ads_remove", Purchase.PurchaseState.PURCHASED));
        click(subscribe.priceText);
        assertFalse(subscribe.isShowing());
        assertFalse("no ads", AdManager.canShowAd(AdPlacements.interstitial, activity));
        assertFalse(AppUtils.isPremium(activity));
        assertEquals(List.of(activity.getString(R.string.toast_purchase_success)), popups());
        assertNull("the offer is gone from the home banners", tapBanner(SubscribeDialog.class));
    }

    @Test
    public void videoGatedPictureIsUnlockedByVideoThenOpened() {
        // Loads fail at first, so a tap on the offer card shows the AdDialog countdown. Turning
        // loads back on during the six seconds is not enough: the countdown closes with the
        // download toast and starts no picture.
        MobileAds.failLoads = true;
        start();
        idle(6);
        assertNull("gated", openPicture("b003"));
        tap(((PicVideoDialog) ShadowDialog.getLatestDialog()).card);
        AdDialog countdown = (AdDialog) ShadowDialog.getLatestDialog();
        MobileAds.failLoads = false;
        idle(6);
        assertFalse(countdown.isShowing());
        assertEquals("no video yet: a toast, still locked", activity.getString(R.string.txt_download_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On the second try a video is available: the card tap closes the offer and starts b003,
        // and after that the cover opens the picture straight away.
        assertNull(openPicture("b003"));
        PicVideoDialog offer = (PicVideoDialog) ShadowDialog.getLatestDialog();
        tap(offer.card);
        assertFalse(offer.isShowing());
        assertEquals("b003", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));
        idle(1);
        assertEquals("unlocked for good", "b003", openPicture("b003").getStringExtra("itemId"));
    }

    @Test
    public void countdownShowsTheVideoAsSoonAsItLoads() {
        MobileAds.failLoads = true;
        start();
        idle(6);
        assertNull(openPicture("b003"));
        tap(((PicVideoDialog) ShadowDialog.getLatestDialog()).card);
        AdDialog countdown = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        // While it counts, the countdown shows a single digit from 1 to 5.
        assertTrue(text(countdown.getWindow().getDecorView(), 2131362410).matches("[1-5]"));
        MobileAds.failLoads = false;
        Handler home = activity.handler; // the home's ad load (message 4) comes again and lands while it counts
        home.sendEmptyMessage(4);
        idle(2);
        // Within two seconds of the reload the countdown has closed, b003 has started and its id
        // is stored under sp:watch:video.
        assertFalse(countdown.isShowing());
        assertEquals("b003", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));
        assertTrue(Preferences.getString(activity, "sp:watch:video").contains("b003"));
    }
}
