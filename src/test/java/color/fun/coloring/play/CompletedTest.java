/*
 * Drives the Completed activity for one finished item, b001, which finishedItem builds from stub
 * data files, a drawn picture and a "completed" record. Shared static helpers do the waiting and
 * checking: waitUntil pumps the main looper against a wall-clock deadline, tap sends a still
 * down/up pair, and savedWithMark and videoFrames inspect the files GalleryProvider stored. Before
 * each test, setUp grants the media permission, registers the provider and writes the item. open
 * then starts the activity and waits until the replay view shows. The tests cover the replay,
 * saving with and without the watermark, sharing, a denied permission and a restart.
 */
package color.fun.coloring.play;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.net.*;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.play.util.Preferences;
import app.share.ShareDialog;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.R;

/**
 * The finish screen as PlayArea starts it, for a picture finished before (its record, data and images).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedTest {
    /**
     * Registered anew in setUp; the tests read its rows and files to see what was saved.
     */
    GalleryProvider gallery;

    /** A two-colour picture finished before: 1.data, 2.data, 3.png, 5.jpg and its "completed" record. */
    public static void finishedItem(Context context, String id) throws Exception {
        File dir = new File(AppUtils.getFilesDirCanonicalPath(context), id);
        dir.mkdirs();
        for (String name : new String[]{"1.data", "2.data"}) {
            // Files.copy without a replace option fails if the target exists, so an item id can be
            // set up only once per app data folder.
            Files.copy(new File("stubs/content/items/b001/" + name).toPath(), new File(dir, name).toPath());
        }
        // Builds a white 1080 × 1080 picture with one red square from 43 to 518 on both axes;
        // point (280, 280) lies inside that square.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(0xffe53935);
        new Canvas(bitmap).drawRect(43, 43, 518, 518, paint);
        for (String path : new String[]{AppUtils.getPngPath(context, id), AppUtils.getJpgPath(context, id)}) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                // The extension of each path chooses the format: the png path is written lossless,
                // and the other as JPEG at quality 95.
                bitmap.compress(path.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // The filled ids end in a comma and the colours are separated by ";", red before blue,
        // which is the order the replay test expects; percent is 100.
        UserDataManager.getInstance().saveMyArt("completed", id, "r001,r004,r002,r003,", "#1e88e5",
                "#e53935;#1e88e5;", 100);
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // bound in wall-clock time: the parser and the encoder run on their own threads
        for (long end = System.currentTimeMillis() + 120_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each round advances the looper clock by 50 ms and sleeps 5 ms of real time for the
            // worker threads. After 120 s the final assertion fails if the condition is still
            // false.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap as ScaleTouchListener sees it. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (1, 1), so the gesture has no movement and
        // no duration.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Whether the gallery picture has the (green) mark in its corner; the picture itself kept. */
    public static boolean savedWithMark(GalleryProvider gallery, String id) {
        Bitmap saved = BitmapFactory.decodeFile(gallery.file(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + ".png").getPath());
        // (280, 280) lies in the red square that finishedItem drew, so the saved file must be this
        // item's picture.
        assertEquals(Color.RED, nearest(saved.getPixel(280, 280)));
        // Any colour at (960, 1050) other than near-white counts as the mark.
        return nearest(saved.getPixel(960, 1050)) != Color.WHITE;
    }

    static int nearest(int c) {
        // Collapses compression noise. Green and red both above 200 give WHITE; otherwise red
        // above 200 gives RED; anything else comes back unchanged. For example, 0xffe53935 has red
        // 229 and green 57, so it becomes RED.
        return Color.green(c) > 200 && Color.red(c) > 200 ? Color.WHITE : Color.red(c) > 200 ? Color.RED : c;
    }

    /** Frames of the gallery video, an ISO MP4. */
    public static int videoFrames(GalleryProvider gallery, String id) throws Exception {
        File mp4 = gallery.file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id + ".mp4");
        // Bytes 4 to 7 of an ISO MP4 file hold the "ftyp" box type, which is checked before jcodec
        // parses the video track.
        assertEquals("ftyp", new String(Files.readAllBytes(mp4.toPath()), 4, 4, "US-ASCII"));
        return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4)).getVideoTrack().getMeta().getTotalFrames();
    }

    @Before
    public void setUp() throws Exception {
        // Granted before each test so that saving and sharing need no prompt; the denial test
        // revokes it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        gallery = Robolectric.setupContentProvider(GalleryProvider.class, "media");
        finishedItem(RuntimeEnvironment.getApplication(), "b001");
    }

    /** Completed as PlayArea.showResult starts it, once the replay has loaded. */
    Completed open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Completed.class).putExtra("itemId", "b001");
        Completed completed = Robolectric.buildActivity(Completed.class, intent).setup().visible().get();
        // The replay loads off the main thread, so open waits for the paint view to appear instead
        // of idling for a fixed time.
        waitUntil(() -> completed.oilPaintView.getVisibility() == View.VISIBLE);
        return completed;
    }

    @Test
    public void revealsThePictureReplaysItAndContinues() throws Exception {
        Completed completed = open();
        assertEquals(View.VISIBLE, completed.findViewById(R.id.targetLayout).getVisibility());
        assertEquals(View.VISIBLE, completed.findViewById(R.id.buttonLayout).getVisibility());
        Bitmap cover = ((android.graphics.drawable.BitmapDrawable) completed.coverImage.getDrawable()).getBitmap();
        // A quarter of either side corresponds to about 270 of 1080, inside the square from 43 to
        // 518, whatever size the cover was decoded at.
        assertEquals(Color.RED, nearest(cover.getPixel(cover.getWidth() / 4, cover.getHeight() / 4)));
        assertEquals(View.GONE, completed.coverImage.getVisibility());
        app.paint.render.ColoringDrawable drawable = completed.oilPaintView.mSvgLayerDrawable;
        // the replay runs through the colours in the order they were finished
        assertEquals(java.util.Arrays.asList("#e53935", "#1e88e5"), drawable.colorQueue);
        // queueIndex reaching 2 means both queued colours have been replayed.
        waitUntil(() -> drawable.queueIndex == 2);

        // Autoplay hides its button while it replays, and shows it again once the queue has run
        // through to 2 again.
        completed.autoPlayButton.performClick();
        assertEquals(View.GONE, completed.autoPlayButton.getVisibility());
        waitUntil(() -> completed.autoPlayButton.getVisibility() == View.VISIBLE && drawable.queueIndex == 2);

        tap(completed.findViewById(R.id.back));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The back tap must finish the activity with RESULT_OK.
        assertTrue(completed.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(completed).getResultCode());
    }

    @Test
    public void savesPictureAndVideoWithTheMarkUntilARewardedVideoRemovesIt() throws Exception {
        Completed completed = open();
        completed.continueText.performClick();
        // Saving runs on worker threads, so the test waits for the success toast text.
        waitUntil(() -> completed.getString(R.string.tip_save_success2).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedWithMark(gallery, "b001"));
        // the finished picture first and last, one frame per colour between
        assertEquals(4, videoFrames(gallery, "b001"));
        // Continue saves but must open no share sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // With the rewarded queue emptied, the first watermark tap finds no video and only shows
        // the download toast.
        ads.mediation.AdManager.getInstance().rewardedQueue.clear();
        completed.watermarkButton.performClick();
        assertEquals(completed.getString(R.string.txt_download_toast), ShadowToast.getTextOfLatestToast());
        // a rewarded video loaded, as the play screen's reward dialogs load them
        AdManager.loadRewarded(completed, AdPlacements.REWARDED_WATERMARK);
        ShadowLooper.idleMainLooper();
        // With a video loaded, the tap removes the mark: the button hides and the per-item
        // preference "b001_watermark" turns false.
        completed.watermarkButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, completed.watermarkButton.getVisibility());
        assertFalse(Preferences.getBoolean(completed, "b001_watermark", true));
        // The toast count is taken first because the success text may already be the latest toast;
        // a new toast proves the second save finished.
        int toasts = ShadowToast.shownToastCount();
        completed.continueText.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(savedWithMark(gallery, "b001"));
        // A newly opened Completed reads the stored preference and keeps the button hidden.
        assertEquals(View.GONE, open().watermarkButton.getVisibility());
    }

    @Test
    public void sharesTheSavedPictureThroughTheShareSheet() throws Exception {
        Completed completed = open();
        completed.shareText.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_primaryTargets).getVisibility());
        // Tapping iv_others must start an ACTION_SEND image intent whose stream uri resolves,
        // through the content resolver, to b001.png.
        tap(sheet.findViewById(R.id.iv_others));
        Intent send = Shadows.shadowOf(completed).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor cursor = completed.getContentResolver().query(stream, new String[]{"_display_name"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("b001.png", cursor.getString(0));
        }
        // The shared item's id is recorded in the "sp:pic:share" preference string.
        assertTrue(Preferences.getString(completed, "sp:pic:share").contains("b001"));
    }

    @Test
    public void aDeniedPermissionSavesAndSharesNothing() throws Exception {
        // Revoking the permission granted in setUp makes the share click request it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        Completed completed = open();
        completed.shareText.performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = Shadows.shadowOf(completed).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the test delivers the denial itself,
        // using the request's own code and permissions.
        completed.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The text is read from the toast's view through the platform message id.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(completed.getString(R.string.permission_denied), toast.getText().toString());
        // No row may reach the gallery, and no share sheet may open.
        assertTrue(gallery.rows.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void restartAsksFirstThenClearsTheProgressAndOpensPlayArea() throws Exception {
        Completed completed = open();
        completed.restartText.performClick();
        // left_button cancels: the record stays and the activity stays open.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.left_button));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(UserDataManager.getInstance().getMyArt("b001"));
        assertFalse(completed.isFinishing());

        completed.restartText.performClick();
        // right_button confirms: the record and the PNG are deleted, the file at getDataPath2 is
        // kept, and PlayArea is started for the same item.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(UserDataManager.getInstance().getMyArt("b001"));
        assertFalse(new File(AppUtils.getPngPath(completed, "b001")).exists());
        assertTrue(new File(AppUtils.getDataPath2(completed, "b001")).exists());
        Intent next = Shadows.shadowOf(completed).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), next.getComponent().getClassName());
        assertEquals("b001", next.getStringExtra("itemId"));
        assertTrue(completed.isFinishing());
    }
}
