/*
 * Simulates a first start while config fetches fail: the content.fail property is set before the
 * application exists. The test checks that the catalogue, banners and home come from bundled data,
 * then clears the property and waits for the queued requests to be fetched and written under
 * files/config. ConfigManager's pendingQueue and requests are read directly to see when every
 * request has failed into the retry queue and when the retry has drained it. The helpers home,
 * sectionTitles and waitFor are also used by ServerStartTest.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.catalog.MoreDataRepository;
import app.catalog.ThemeRepository;
import app.ui.themes.panel.ThemeGroup;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.play.item.BannerFactory;

/**
 * A first start while the content server fails: the catalogue comes from the assets; once the
 * server answers again, the retry after the splash fetches and stores every config and the home
 * refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartWithoutServerTest {

    @BeforeClass
    public static void serverDown() {
        // before the application starts, whose InitTask fetches the configs
        System.setProperty("content.fail", "true");
    }

    @AfterClass
    public static void serverUp() {
        // Clearing the property keeps later test classes in the same JVM from starting with
        // failing fetches.
        System.clearProperty("content.fail");
    }

    @Test
    public void assetCatalogueFirstThenRetryStoresConfigsAndRefreshesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager manager = ConfigManager.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Every request sitting in pendingQueue means the first fetch attempt is over and all of
        // it failed.
        waitFor(() -> manager.pendingQueue.containsAll(manager.requests.values()));

        File configDir = new File(app.getFilesDir(), "config");
        // The failed fetch wrote no theme file.
        assertFalse(new File(configDir, "themesList.dat").exists());
        // These values from bundled data are checked again after the retry, where they change (7
        // to 8, ids starting "a" to "b", other book names), which shows the stored configs
        // replaced them.
        assertEquals(7, BannerFactory.create().getDatas().get(2).getType());
        assertEquals("Explore", ThemeRepository.getInstance().themes.get(0).getId());
        assertTrue(ThemeRepository.getInstance().themes.get(0).getDatas().get(0).getItemId().startsWith("a"));
        assertTrue(MoreDataRepository.getInstance().expItems.get(0).getName().matches("(Animal|Mandala) Coloring Book"));
        List<String> titles = sectionTitles(activity);
        assertTrue(titles.toString(), titles.contains("Animals and Plants"));
        assertEquals(4, home(activity).firstPage.fragments.size());

        // Later fetches now succeed; the retry runs after the splash, hence the wait for
        // mainStarted below.
        System.clearProperty("content.fail");
        // Up to 300 rounds of 100 ms of looper time, followed by three more seconds.
        for (int i = 0; i < 300 && !activity.mainStarted; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The retry is done only when the queue is empty and all five config files exist.
        waitFor(() -> manager.pendingQueue.isEmpty() && new File(configDir, "all.dat").exists()
                && new File(configDir, "banner.dat").exists() && new File(configDir, "themesList.dat").exists()
                && new File(configDir, "exploreList.dat").exists() && new File(configDir, "more.dat").exists());
        waitFor(() -> sectionTitles(activity).contains("Outdoors"));
        // The themes tab is rebuilt entirely from the fetched data, with no group from the bundled
        // data left.
        assertEquals("[Outdoors, Shapes]", sectionTitles(activity).toString());
        assertEquals(8, BannerFactory.create().getDatas().get(2).getType());
        assertTrue(ThemeRepository.getInstance().themes.get(0).getDatas().get(0).getItemId().startsWith("b"));
        assertTrue(MoreDataRepository.getInstance().expItems.get(0).getName().matches("(Ocean|Garden) Coloring Book"));
    }

    /**
     * Returns null when no such fragment is attached, which would make sectionTitles throw.
     */
    static app.home2.HomeFragment home(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.home2.HomeFragment) {
                return (app.home2.HomeFragment) fragment;
            }
        }
        return null;
    }

    /** The group titles of the themes tab. */
    static List<String> sectionTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (ThemeGroup group : home(activity).secondPage.groupAdapter.sections) {
            titles.add(group.title);
        }
        return titles;
    }

    /**
     * Up to 600 rounds of 50 ms real sleep plus a looper idle, about 30 seconds. The final assert
     * makes a timeout fail the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
