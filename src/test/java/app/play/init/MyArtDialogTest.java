/*
 * Opens MyArtDialog from the My Arts grids of a running MainActivity for a finished art, b001, and
 * an unfinished one, b002. The tests cover saving with or without the replay video depending on
 * network, sharing, and removing the watermark after a rewarded video. They also cover continuing
 * or restarting into PlayArea, and deleting. setUp registers a GalleryProvider under the media
 * authority, which the save and share checks read back, seeds both arts and launches the activity.
 * open and openReplayed find an art's cover in the right grid and return the latest dialog.
 */
package app.play.init;

import static color.fun.coloring.play.CompletedTest.savedWithMark;
import static color.fun.coloring.play.CompletedTest.videoFrames;
import static color.fun.coloring.play.CompletedTest.waitUntil;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.net.*;
import android.provider.MediaStore;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import ads.placement.AdPlacements;
import app.analytics.AnalyticsHub;
import app.analytics.AnalyticsProvider;
import app.ads.AdManager;
import app.play.util.Preferences;
import app.share.ShareDialog;
import app.ui.gallery.MyArtAdapter;
import app.userdata.UserDataManager;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.CompletedTest;
import color.fun.coloring.play.GalleryProvider;
import color.fun.coloring.play.PlayArea;

/**
 * The my-art sheet as the My Arts grids open it, for a picture finished before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyArtDialogTest {
    /**
     * Receives the images and videos the dialog saves; savedWithMark, videoFrames and file read
     * from it.
     */
    GalleryProvider gallery;
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Granted before MainActivity is built, so it already holds for everything the activity
        // does.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        gallery = Robolectric.setupContentProvider(GalleryProvider.class, "media");
        CompletedTest.finishedItem(RuntimeEnvironment.getApplication(), "b001");
        UserDataManager.getInstance().saveMyArt("inprogress", "b002", "r001,", "#e53935", "", 25);
        // Built after seeding, so the grids list b001 and b002 when first shown.
        home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Up to 300 rounds of 100 ms, 30 s of looper time, until mainStarted. No assertion
        // follows, so a stalled launch only shows up as a later failure; three more seconds then
        // run.
        for (int i = 0; i < 300 && !home.mainStarted; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The in-progress or the completed grid of My Arts. */
    static RecyclerView grid(View view, boolean inProgress) {
        // A MyArtAdapter grid of the other kind yields null without a search inside it; the loop
        // stops at the first match, and the result is null when there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MyArtAdapter) {
            return ((MyArtAdapter) ((RecyclerView) view).getAdapter()).inProgressOnly == inProgress ? (RecyclerView) view : null;
        }
        RecyclerView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = grid(((ViewGroup) view).getChildAt(i), inProgress);
        }
        return found;
    }

    /** Taps the art in its grid of My Arts (records of other tests may be there too). */
    MyArtDialog open(String id, boolean inProgress) {
        RecyclerView grid = grid(home.getWindow().getDecorView(), inProgress);
        // Only laid-out cells are searched, so the art must be on screen. Every matching cell is
        // tapped, and every cover's tag must be a MyArtEntity.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cover = grid.getChildAt(i).findViewById(2131362237);
            if (((MyArtEntity) cover.getTag()).getItemId().equals(id)) {
                cover.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // The cast fails if the tap showed some other dialog.
        return (MyArtDialog) ShadowDialog.getLatestDialog();
    }

    /** The sheet of the completed art once its replay has run. */
    MyArtDialog openReplayed() throws Exception {
        MyArtDialog dialog = open("b001", false);
        // Waits for the replay drawable to exist and reach queue index 2; b001's colorQueue holds
        // two colours.
        waitUntil(() -> dialog.paintView.mSvgLayerDrawable != null && dialog.paintView.mSvgLayerDrawable.queueIndex == 2);
        return dialog;
    }

    @Test
    public void replaysACompletedArtAndSavesItOnlineWithItsVideo() throws Exception {
        ConnectivityManager manager = home.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // The original network info is kept so it can be restored halfway through.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        MyArtDialog offline = open("b001", false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Offline, no replay drawable is built, yet saving still works: the PNG carries the mark
        // and no mp4 is written.
        assertNull(offline.paintView.mSvgLayerDrawable);
        offline.findViewById(R.id.saveFile).performClick();
        waitUntil(() -> !offline.isShowing());
        assertEquals(home.getString(R.string.did_successfully_save_finished_img), ShadowToast.getTextOfLatestToast());
        assertTrue(savedWithMark(gallery, "b001"));
        assertNull(gallery.file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b001.mp4"));

        // Back online, the replay runs and the saved video has four frames.
        Shadows.shadowOf(manager).setActiveNetworkInfo(network);
        MyArtDialog dialog = openReplayed();
        // the replay shows in the sheet, in the order the colours were finished, not the PNG preview
        assertSame(dialog.paintView.mSvgLayerDrawable, dialog.paintView.getDrawable());
        assertEquals(java.util.Arrays.asList("#e53935", "#1e88e5"), dialog.paintView.mSvgLayerDrawable.colorQueue);
        dialog.findViewById(R.id.saveFile).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(4, videoFrames(gallery, "b001"));
    }

    @Test
    public void sharesACompletedArt() throws Exception {
        // A concurrent list, since events can be added outside the test thread.
        List<String> events = new CopyOnWriteArrayList<>();
        AnalyticsProvider recorder = new AnalyticsProvider() {
            public void init(Application application) {}
            public void logEventWithParam(String event, String param) { events.add(event + ":" + param); }
            public void send(String event) { events.add(event); }
        };
        AnalyticsHub.instance.providers.add(recorder);
        MyArtDialog dialog = openReplayed();
        dialog.findViewById(R.id.share).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertFalse(dialog.isShowing());
        CompletedTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_others));
        // The other-apps target sends ACTION_SEND; the last segment of its stream URI, prefixed
        // with media, is the saved PNG's file name.
        Intent send = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(gallery.file(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b001.png").getName(),
                "media" + ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // the share is reported back to the sheet's handler once the sheet has closed
        ShadowLooper.idleMainLooper();
        // Removed only after the idle that delivers the share event, since AnalyticsHub.instance
        // outlives the test.
        AnalyticsHub.instance.providers.remove(recorder);
        assertTrue(events.contains("pic_share:b001"));
    }

    @Test
    public void aRewardedVideoRemovesTheWatermark() throws Exception {
        // With no rewarded ad queued, the first watermark tap only shows the downloading toast.
        ads.mediation.AdManager.getInstance().rewardedQueue.clear();
        MyArtDialog dialog = openReplayed();
        assertEquals(View.VISIBLE, dialog.watermarkView.getVisibility());
        dialog.watermarkView.performClick();
        assertEquals(home.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());

        // Loading a rewarded ad lets the second tap hide the watermark and store false under
        // b001_watermark, so the next save is unmarked.
        AdManager.loadRewarded(home, AdPlacements.rewardedPlacement);
        ShadowLooper.idleMainLooper();
        dialog.watermarkView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dialog.watermarkView.getVisibility());
        assertFalse(Preferences.getBoolean(home, "b001_watermark", true));
        dialog.findViewById(R.id.saveFile).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertFalse(savedWithMark(gallery, "b001"));
    }

    @Test
    public void continueAndRestartOpenPlayArea() throws Exception {
        MyArtDialog unfinished = open("b002", true);
        // An unfinished art offers no save; play dismisses the sheet and opens PlayArea with the
        // record kept.
        assertEquals(View.GONE, unfinished.findViewById(R.id.saveFile).getVisibility());
        unfinished.findViewById(R.id.btnPlay).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(unfinished.isShowing());
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), next.getComponent().getClassName());
        assertEquals("b002", next.getStringExtra("itemId"));
        assertNotNull(UserDataManager.getInstance().getMyArt("b002"));

        MyArtDialog finished = open("b001", false);
        finished.findViewById(R.id.setting).performClick();
        // Restart on a finished art asks first; confirming deletes the b001 record and opens
        // PlayArea.
        CompletedTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        assertFalse(finished.isShowing());
        assertNull(UserDataManager.getInstance().getMyArt("b001"));
        next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), next.getComponent().getClassName());
        assertEquals("b001", next.getStringExtra("itemId"));
    }

    @Test
    public void deleteAsksThenRemovesTheArtFromMyArts() throws Exception {
        MyArtDialog dialog = open("b001", false);
        dialog.findViewById(R.id.delete).performClick();
        // Confirming shows art_deleted, removes the record and drops the item from the completed
        // grid's adapter; the sheet then closes.
        CompletedTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        assertEquals(home.getString(R.string.art_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(UserDataManager.getInstance().getMyArt("b001"));
        for (MyArtEntity art : ((MyArtAdapter) grid(home.getWindow().getDecorView(), false).getAdapter()).items) {
            assertNotEquals("b001", art.getItemId());
        }
        waitUntil(() -> !dialog.isShowing());
    }
}
