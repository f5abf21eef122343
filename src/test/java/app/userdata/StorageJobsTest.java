/*
 * Runs three Robolectric tests against the app's Room storage as UserDataManager, AppUtils and
 * Analytics reach it. Each test starts from a cleared singleton, so the manager opens the database
 * anew. The art test saves records keyed by item id and status, moves one to completed, then
 * deletes it. The wallet test boots MainActivity first so that rewards can be granted, then grants
 * and spends hints and diamonds. The achievements test seeds twice and counts the entries per
 * type.
 */
package app.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.play.util.ActionTracker;
import app.play.util.Analytics;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;
import color.fun.coloring.play.item.AssetsItem;

/**
 * Art progress, the wallet and the achievements in the Room database (Robolectric's default
 * native SQLite), through UserDataManager and AppUtils as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {

    @Before
    public void freshDatabase() {
        // every test has a new app data folder; the manager is a process-wide singleton
        UserDataManager.instance = null;
    }

    @Test
    public void artProgressIsSavedReadByStatusAndDeleted() {
        UserDataManager manager = UserDataManager.getInstance();
        manager.saveMyArt("inprogress", "a001", "1,2", "#ff0000", "#ff0000,#00ff00", 40);
        // An item with empty filled ids and colours and 0 percent is still stored, and
        // getMyArt("a002") at the end relies on it.
        manager.saveMyArt("inprogress", "a002", "", "", "", 0);

        // a002 was also saved as "inprogress" yet is not counted here, so the test expects
        // findByStatus to leave out a record like a002's, while getMyArt still finds it.
        List<MyArtEntity> inProgress = manager.artDao.findByStatus("inprogress");
        assertEquals(1, inProgress.size());
        assertEquals("a001", inProgress.get(0).getItemId());
        assertEquals("1,2", inProgress.get(0).getFilledIds());
        assertEquals(40, inProgress.get(0).getPercent());

        // Saving a001 again as "completed" moves it: the in-progress list empties, and the
        // completed list and getMyArt both show the new status and filled ids.
        manager.saveMyArt("completed", "a001", "1,2,3", "#00ff00", "#ff0000,#00ff00", 100);
        assertEquals(0, manager.artDao.findByStatus("inprogress").size());
        assertEquals(1, manager.getCompletedArts().size());
        assertEquals("1,2,3", manager.artDao.findByItemIdAndStatus("a001", "completed").getFilledIds());
        assertEquals("completed", manager.getMyArt("a001").getStatus());

        // Clearing a001 through Analytics must remove only its record, so a002 stays readable.
        Analytics.clearArtData(RuntimeEnvironment.getApplication(), "a001");
        assertNull(manager.getMyArt("a001"));
        assertEquals(0, manager.getCompletedArts().size());
        assertNotNull(manager.getMyArt("a002"));
    }

    @Test
    public void walletStartsWithOneHintAndGrantsAndSpends() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the reward sound needs the context that the start's InitTask gives ActionTracker
        for (int i = 0; i < 100 && ActionTracker.instance.context != activity.getApplication(); i++) {
            Thread.sleep(50);
        }
        // The poll gives up after 100 waits of 50 ms, about 5 s of real time, and the test goes on
        // even if the context never arrived.
        UserDataManager manager = UserDataManager.getInstance();
        UserPropertyEntity fresh = manager.getUserProperty();
        // A fresh wallet holds one hint and no diamonds.
        assertEquals(1, fresh.getHint());
        assertEquals(0, manager.getDiamonds());

        // AssetsItem(1, 10) granted with multiplier 1 adds 10 hints (1 + 10 = 11), and
        // AssetsItem(2, 10) with multiplier 3 adds 30 diamonds, as the assertions below expect.
        AppUtils.grantItemReward(activity, new AssetsItem(1, 10), 1);
        AppUtils.grantItemReward(activity, new AssetsItem(2, 10), 3);
        // The main looper is drained so that anything the grants posted there has run before the
        // wallet is read.
        ShadowLooper.idleMainLooper();
        assertEquals(11, manager.getUserProperty().getHint());
        assertEquals(30, manager.getDiamonds());

        // addHints returns the new total. Spending 50 from 10 stops at 0 instead of going
        // negative, and a -100 diamond grant likewise leaves 0.
        assertEquals(10, manager.addHints(-1));
        assertEquals(10, manager.getUserProperty().getHint());
        assertEquals(0, manager.addHints(-50));
        AppUtils.grantItemReward(activity, new AssetsItem(2, -100), 1);
        assertEquals(0, manager.getDiamonds());
        // All these updates keep a single user-property row.
        assertEquals(1, manager.userPropertyDao.getAll().size());
    }

    @Test
    public void achievementsAreSeededOnceAndReadByType() {
        // Seeding twice must not duplicate anything: type 0 keeps 10 entries, type 1 keeps 9 and
        // type 2 has none.
        AppUtils.seedAchievements();
        AppUtils.seedAchievements();
        assertEquals(10, AppUtils.getAchievements(0).size());
        assertEquals(9, AppUtils.getAchievements(1).size());
        assertTrue(AppUtils.getAchievements(0).stream().anyMatch(a -> "Novice".equals(a.getTitle()) && a.getTarget() == 2));
        assertEquals(0, AppUtils.getAchievements(2).size());
    }
}
