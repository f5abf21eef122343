/*
 * Checks a normal start: waits until the application's start has written five config files, then
 * compares each one's trimmed text with its source under stubs/content. It starts the home and
 * checks that it shows the stored data. It then passes a non-JSON answer to the themes request's
 * handler to show that the stored file is kept and the request queued again. Finally it waits for
 * config.dat and this start's ad unit ids in AdPlacements.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import ads.placement.AdPlacements;
import app.catalog.ThemeRepository;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.play.item.AllFactory;
import color.fun.coloring.play.item.BannerFactory;

/**
 * A start with the content-server stand-in running: InitTask's ConfigManager.fetchConfigs stores every
 * config in files/config, the home shows them, and the ad config reaches AdPlacements.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStartTest {

    @Test
    public void startStoresEveryConfigAndAppliesAdUnits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File configDir = new File(app.getFilesDir(), "config");
        // Each pair is a stored file name and the source file it must match.
        String[][] files = {{"banner.dat", "banner.json"}, {"themesList.dat", "themes/themes.json"},
                {"exploreList.dat", "ep.json"}, {"more.dat", "more.json"}, {"all.dat", "all_v2.0.json"}};
        // No activity is started yet, so the application's own start alone must write these files.
        FirstStartWithoutServerTest.waitFor(() -> {
            for (String[] file : files) {
                if (!new File(configDir, file[0]).exists()) return false;
            }
            return true;
        });
        for (String[] file : files) {
            // The stored file name is the assertion message, so a mismatch names the file.
            assertEquals(file[0], read(new File("stubs/content", file[1])), read(new File(configDir, file[0])));
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals("[Outdoors, Shapes]", FirstStartWithoutServerTest.sectionTitles(activity).toString());
        assertEquals(8, BannerFactory.create().getDatas().get(2).getType());
        assertEquals("b001", ThemeRepository.getInstance().themes.get(0).getDatas().get(0).getItemId());
        assertEquals("Shapes", AllFactory.findItemCategoryById("B001"));
        // the home tabs come from the server's all.json (three groups; the asset has four)
        app.home3.HomeFragment library = FirstStartWithoutServerTest.home(activity).firstPage;
        FirstStartWithoutServerTest.waitFor(() -> library.fragments.size() == 3);

        // an answer that is no JSON keeps the stored config and waits for the retry
        DataRequest themes = ConfigManager.getInstance().requests.get(ConfigManager.themesClassName);
        // The handler is called directly with HTML text instead of JSON.
        themes.responseHandler.onResponse("<html>busy</html>");
        assertEquals(read(new File("stubs/content/themes/themes.json")), read(new File(configDir, "themesList.dat")));
        assertTrue(ConfigManager.getInstance().pendingQueue.contains(themes));

        // Up to 300 rounds of 100 ms of looper time until the splash ends.
        for (int i = 0; i < 300 && !activity.mainStarted; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // the ad units are static, so an earlier test's start may have set them: wait for this start's config
        FirstStartWithoutServerTest.waitFor(() -> new File(configDir, "config.dat").exists() && "server-banner".equals(AdPlacements.bannerId));
        assertEquals("server-interstitial", AdPlacements.MAIN_INTERSTITIAL);
        assertEquals("server-rewarded", AdPlacements.REWARD);
    }

    /**
     * Trimming ignores leading or trailing whitespace, such as a final newline that one copy has
     * and the other lacks.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }
}
