/*
 * Drives MainActivity from launch to its home screen under Robolectric and checks each of its
 * three tabs. The library shows tabs and a grid from the bundled asset and then from the server,
 * and its picture taps open PlayArea or a gating dialog. The themes tab has group, progress and
 * other-apps rows, and the My Arts tab has its grids; the banner strip and cover loading are
 * checked too. setUp gives each test a fresh UserDataManager database and a cleared click
 * debounce. tearDown drops the content.fail property that tests set to keep to the asset. The
 * static helpers pump the main looper and walk the fragment and view trees that the assertions
 * read.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.AnalyticsHub;
import app.analytics.AnalyticsProvider;
import app.config.DownloadCallback;
import app.dialog2.BeginnerPackDialog;
import app.dialog2.PicVideoDialog;
import app.dialog2.PremiumDialog;
import app.dialog2.SubscribeDialog;
import app.home.tabs.AllArtsFragment;
import app.home.tabs.InProgressFragment;
import app.home3.TabGridFragment;
import app.net.NetClient;
import app.play.init.MyArtDialog;
import app.play.util.Analytics;
import app.ui.gallery.MoreAdapter;
import app.ui.settings.SettingsFragment;
import app.ui.themes.panel.ThemeGroup;
import app.ui.themes.panel.ThemeGroupDialog;
import app.ui.themes.panel.ThemeListFragment;
import app.ui.themes.panel.ThemeProgressDialog;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.CommonData;
import color.fun.coloring.play.item.MoreData;
import color.fun.coloring.play.item.Themes;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        if (UserDataManager.instance != null) {
            // Closing before the reference is dropped ends the earlier test's connection, and the
            // next getInstance call then has no instance to reuse.
            UserDataManager.instance.database.close();
            UserDataManager.instance = null; // a database of this test's own
        }
        // the click debounce remembers an earlier test's clock, which restarts with each test
        Field lastClick = Analytics.class.getDeclaredField("lastClickTime");
        // setLong with a null target works because lastClickTime is static; setAccessible lets the
        // test write it from outside Analytics.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so a property left set would leak into every
        // later test.
        System.clearProperty("content.fail");
    }

    /**
     * Polls up to 600 rounds; each advances the main looper's clock by 100 ms and sleeps 20 ms of
     * real time so background threads can post their results. The worst case is 60 s of looper
     * time and about 12 s of wall time. Nothing fails on a timeout: callers assert afterwards, and
     * idleUntil(() -> false) runs all rounds on purpose to let every pending load land. The final
     * idle runs whatever is already due once the condition holds.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity through its splash to the home; the library tab has asked the server for all.json. */
    static HomeFragment startHome() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so views get laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> activity.mainStarted);
        // Asserting here makes a splash that never finishes fail at this point instead of later as
        // a missing fragment.
        assertTrue(activity.mainStarted);
        // Returns the first app.home2 HomeFragment attached; its firstPage is the separate
        // app.home3 HomeFragment of the library tab.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home");
    }

    static List<String> tabNames(ViewGroup strip) {
        List<String> names = new ArrayList<>();
        collect(strip, names);
        return names;
    }

    /**
     * Walks depth-first in child order. Visibility is checked on each TextView only, so text
     * inside a GONE container is still collected.
     */
    private static void collect(View view, List<String> names) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /** The i-th title view of a tab strip: indicator, navigator, scroll view, title row. */
    static View tab(ViewGroup indicator, int i) {
        // Relies on exactly three ViewGroup levels above the title row; a change in that nesting
        // makes the casts throw.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    static RecyclerView grid(app.home3.HomeFragment library) {
        // Assumes fragments is indexed like the pager's pages and that the current page is a
        // TabGridFragment.
        TabGridFragment page = (TabGridFragment) library.fragments.get(library.pager.getCurrentItem());
        return page.recyclerView;
    }

    @Test
    public void libraryTabBuildsTabsAndGridFromAssetThenServer() throws Exception {
        // With the property set, the library shows four tabs and four grid items, the asset
        // content the test name refers to.
        System.setProperty("content.fail", "true");
        app.home3.HomeFragment library = startHome().firstPage;
        // Runs all 600 rounds so no late update can change the tabs after the check.
        idleUntil(() -> false);
        assertEquals(List.of("Popular", "Nature", "Animals", "Places"), tabNames(library.indicator));
        assertEquals(4, grid(library).getAdapter().getItemCount());

        System.clearProperty("content.fail");
        // A second activity in the same test, now with content.fail cleared; the wait ends once
        // the server-only tab "Shapes" appears.
        app.home3.HomeFragment served = startHome().firstPage;
        idleUntil(() -> tabNames(served.indicator).contains("Shapes"));
        assertEquals(List.of("Popular", "Shapes", "Nature"), tabNames(served.indicator));
        RecyclerView grid = grid(served);
        assertEquals(3, grid.getAdapter().getItemCount());
        // A child count equal to the item count shows that all three cells were laid out, not only
        // counted.
        assertEquals(3, grid.getChildCount());

        // Tab index 2 is "Nature" here; the pager follows the click and that page's grid has two
        // items.
        tab(served.indicator, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, served.pager.getCurrentItem());
        assertEquals(2, grid(served).getAdapter().getItemCount());

        // the tabs' request gives up on a stalled server after 20 s
        assertEquals(20000, NetClient.httpClient.connectTimeoutMillis());
        assertEquals(20000, NetClient.httpClient.readTimeoutMillis());
        assertEquals(20000, NetClient.httpClient.writeTimeoutMillis());
    }

    @Test
    public void coverLoadReportsToItsCallback() throws Exception {
        // A bare Activity is enough, since loadCover is handed the context and the view directly.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView cover = new ImageView(activity);
        cover.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
        File png = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 PNG in the cache dir serves the successful load; the second call points at
            // a file that is never created.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> reports = new ArrayList<>();
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(String id) {
                reports.add("loaded " + id);
            }

            @Override
            public void onFailure(String id) {
                reports.add("failed " + id);
            }
        };
        AppUtils.loadCover(activity, cover, "c1", png.getPath(), cover, callback);
        // Waiting for the first report before the second call keeps the expected order independent
        // of which load would finish first.
        idleUntil(() -> reports.size() == 1);
        AppUtils.loadCover(activity, cover, "c2", new File(activity.getCacheDir(), "none.png").getPath(), cover, callback);
        idleUntil(() -> reports.size() == 2);
        assertEquals(List.of("loaded c1", "failed c2"), reports);
    }

    @Test
    public void pictureTapOpensPlayAreaUnlessGatedOrStarted() throws Exception {
        System.setProperty("content.fail", "true");
        // Saved before startHome so the grid's second cell, a002, shows as in progress.
        UserDataManager.getInstance().saveMyArt("inprogress", "a002", "", "", "", 10);
        HomeFragment home = startHome();
        idleUntil(() -> false);
        RecyclerView grid = grid(home.firstPage);
        shadowOf(home.getActivity()).clearNextStartedActivities(); // the notification permission prompt
        // The same view id is tapped in every cell; the first cell holds a001.
        grid.getChildAt(0).findViewById(2131362237).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial shown first closes
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), started.getComponent().getClassName());
        assertEquals("a001", started.getStringExtra("itemId"));
        // The extra is read with a default of true, so false proves the tap set it.
        assertFalse(started.getBooleanExtra("K_FROM_THEMES", true));

        // A second of looper time before each tap keeps it clear of the clock-based click debounce
        // reset in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        grid.getChildAt(3).findViewById(2131362237).performClick(); // a004, video-gated
        assertTrue(ShadowDialog.getLatestDialog() instanceof PicVideoDialog);
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        grid.getChildAt(1).findViewById(2131362237).performClick(); // a002, in progress
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyArtDialog && "a002".equals(((MyArtDialog) dialog).itemId));
        // Neither the video-gated tap nor the in-progress tap started an activity.
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    @Test
    public void tabSwitchFollowsTabsAndPager() throws Exception {
        HomeFragment home = startHome();
        // The views with this id inside tabs 0 and 2 carry the selected state compared below.
        View library = tab(home.indicator, 0).findViewById(2131362914);
        View arts = tab(home.indicator, 2).findViewById(2131362914);
        assertTrue(library.isSelected());
        // The tab click drives the pager, and showing My Arts reveals navIcon.
        tab(home.indicator, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.viewPager.getCurrentItem());
        assertTrue(arts.isSelected() && !library.isSelected());
        assertEquals(View.VISIBLE, home.navIcon.getVisibility());
        assertTrue(home.thirdPage.isVisible());

        // The reverse direction: a page change made on the pager alone must move the selection
        // back and hide navIcon.
        home.viewPager.setCurrentItem(0); // a swipe back to the library
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isSelected() && !arts.isSelected());
        assertEquals(View.GONE, home.navIcon.getVisibility());
    }

    @Test
    public void themesTabRowsAndThemeOpensItsPictures() throws Exception {
        HomeFragment home = startHome();
        tab(home.indicator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ThemeListFragment themes = home.secondPage;
        assertEquals(themes.groups.size(), themes.groupList.getAdapter().getItemCount());
        // Rules out two empty lists matching in the size check above.
        assertTrue(themes.groups.size() > 0);
        ThemeGroup group = themes.groups.get(0);
        View row = themes.groupList.getChildAt(0);
        assertEquals(group.title, ((TextView) row.findViewById(2131362199)).getText().toString());
        RecyclerView cards = row.findViewById(2131363045);
        assertEquals(group.themeAll.size(), cards.getAdapter().getItemCount());

        // The tapped view on the row opens a ThemeGroupDialog listing every theme of the group.
        row.findViewById(2131362198).performClick(); // "more": the whole group
        Dialog groupDialog = ShadowDialog.getLatestDialog();
        assertTrue(groupDialog instanceof ThemeGroupDialog && groupDialog.isShowing());
        assertEquals(group.themeAll.size(), ((ThemeGroupDialog) groupDialog).adapter.getItemCount());
        groupDialog.dismiss();

        View promo = themes.moreList.getChildAt(0); // the other-apps row
        MoreData app = themes.moreAdapter.getItem(0);
        assertEquals(app.getName(), ((TextView) promo.findViewById(R.id.title)).getText().toString());
        shadowOf(home.getActivity()).clearNextStartedActivities();
        promo.findViewById(R.id.btn_install).performClick();
        // The install tap starts an activity whose data string names the promoted app's package
        // after id=.
        assertTrue(shadowOf(home.getActivity()).getNextStartedActivity().getDataString().contains("id=" + app.getPackageName()));

        // Tapping the first card opens its ThemeProgressDialog; setUp's fresh database has no
        // pictures done, hence 0/N.
        cards.getChildAt(0).findViewById(2131362194).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThemeProgressDialog && dialog.isShowing());
        Themes theme = group.themeAll.get(0);
        assertEquals(theme.getId(), ((TextView) dialog.findViewById(2131362201)).getText().toString());
        assertEquals("0/" + theme.getDatas().size(), ((TextView) dialog.findViewById(2131362193)).getText().toString());
        RecyclerView pictures = dialog.findViewById(2131362971);
        // The picture list is laid out only after the looper drains, so its child count is read
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(theme.getDatas().size(), pictures.getChildCount());
        // Each picture cell keeps its CommonData as the tag of the tapped view, and the first one
        // matches the theme's first item.
        CommonData first = (CommonData) pictures.getChildAt(0).findViewById(2131362237).getTag();
        assertEquals(theme.getDatas().get(0).getItemId(), first.getItemId());
    }

    @Test
    public void themesTabLogsEachScrollStopOnceAndOutlivesItsView() throws Exception {
        HomeFragment home = startHome();
        tab(home.indicator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ThemeListFragment themes = home.secondPage;
        List<String> logged = new ArrayList<>();
        // Records logEventWithParam calls only; init and send do nothing.
        AnalyticsProvider counter = new AnalyticsProvider() {
            public void init(Application application) {
            }

            public void logEventWithParam(String event, String param) {
                logged.add(event + ":" + param);
            }

            public void send(String event) {
            }
        };
        // AnalyticsHub.instance is shared by all tests, hence the finally that removes the counter
        // even when an assertion fails.
        AnalyticsHub.instance.providers.add(counter);
        try {
            // Rebinding before the scroll checks that a rebound row still yields one event for one
            // scroll stop, not one per bind.
            themes.groupAdapter.notifyDataSetChanged(); // the rows are bound again
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView cards = themes.groupList.getChildAt(0).findViewById(2131363045);
            cards.smoothScrollBy(40, 0);
            cards.stopScroll();
            assertEquals(List.of("explore_action:themes"), logged);
        } finally {
            AnalyticsHub.instance.providers.remove(counter);
        }

        // the pager drops the page's view and makes it again, the fragment kept
        FragmentManager fragments = themes.getParentFragmentManager();
        // commitNow runs each transaction synchronously, so the view is destroyed and rebuilt
        // before the assertion; the groups must stay on the fragment and reach the new adapter.
        fragments.beginTransaction().detach(themes).commitNow();
        fragments.beginTransaction().attach(themes).commitNow();
        assertEquals(themes.groups.size(), themes.groupList.getAdapter().getItemCount());
        assertTrue(themes.groups.size() > 0);
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for every row
    public void themesTabFromTheThirdStartListsOtherAppsAheadOfEveryGroup() throws Exception {
        // Only the third home is examined; the first two starts serve to reach it.
        startHome();
        startHome(); // k:open:day is now 2
        HomeFragment home = startHome();
        ThemeListFragment themes = home.secondPage;
        // Groups load before the tab is shown, and the tab is tapped only once all three exist.
        idleUntil(() -> themes.groups.size() == 3); // the other apps and the server's two groups
        tab(home.indicator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView apps = themes.groupList.getChildAt(0).findViewById(2131363045);
        // Row 0 is the other-apps row, backed by a MoreAdapter holding the same items as
        // moreAdapter.
        assertEquals(themes.moreAdapter.getData(), ((MoreAdapter) apps.getAdapter()).items);
        assertEquals(2, apps.getAdapter().getItemCount());
        // Rows 1 and 2 are the server's groups, in the order Outdoors then Shapes, with one card
        // each.
        for (int i = 1; i < 3; i++) {
            View row = themes.groupList.getChildAt(i);
            assertEquals(i == 1 ? "Outdoors" : "Shapes", ((TextView) row.findViewById(2131362199)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(2131362961).getVisibility());
            assertEquals(1, ((RecyclerView) row.findViewById(2131363045)).getAdapter().getItemCount());
        }
    }

    @Test
    public void myArtsTabListsInProgressArtAndOpensIt() throws Exception {
        // The last argument, 40, appears in the in-progress cell as "40%".
        UserDataManager.getInstance().saveMyArt("inprogress", "a002", "", "", "", 40);
        HomeFragment home = startHome();
        tab(home.indicator, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // firstPage lists in-progress art; only a002 is saved, so there is one cell.
        InProgressFragment inProgress = home.thirdPage.firstPage;
        assertEquals(1, inProgress.recyclerView.getChildCount());
        View cell = inProgress.recyclerView.getChildAt(0);
        assertEquals("40%", ((TextView) cell.findViewById(2131362691)).getText().toString());
        cell.findViewById(2131362237).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyArtDialog && dialog.isShowing());
        assertEquals("a002", ((MyArtDialog) dialog).itemId);
        dialog.dismiss();

        tab(home.thirdPage.indicator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AllArtsFragment completed = home.thirdPage.secondPage;
        // Nothing is completed in this test's database, so the completed list is empty and its
        // empty view shows.
        assertEquals(0, completed.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, completed.getView().findViewById(R.id.emptyView).getVisibility());

        assertEquals(View.VISIBLE, home.navIcon.getVisibility());
        // navIcon opens SettingsFragment, found by its class-name tag.
        home.navIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = home.getActivity().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
        assertTrue(settings != null && settings.isVisible());
    }

    @Test
    public void bannerTapsOpenTheirDialogs() throws Exception {
        app.home3.HomeFragment library = startHome().firstPage;
        assertEquals(View.VISIBLE, library.banner.getVisibility());
        library.banner.stop(); // holds the auto-scrolling strip still while each banner is tapped
        // The ViewPager2's first child is the RecyclerView that holds the banner pages.
        RecyclerView strip = (RecyclerView) library.banner.getViewPager2().getChildAt(0);
        Class<?>[] expected = {PremiumDialog.class, SubscribeDialog.class, BeginnerPackDialog.class};
        for (int i = 0; i < expected.length; i++) {
            // The banners sit at positions 1 to 3, so the i-th expected dialog belongs to position
            // i + 1; smooth scrolling is off so the pager lands there directly.
            library.banner.setCurrentItem(i + 1, false);
            // A view holder exists only once its page is laid out, which this idle allows.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            strip.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(expected[i].isInstance(dialog) && dialog.isShowing());
            dialog.dismiss();
        }
    }
}
