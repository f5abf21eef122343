/*
 * Drives PlayArea on a 360 × 640 dp xhdpi screen through loading, colouring, panning and zooming,
 * hints, rewards, a failed download and saving. Each test resets the UserDataManager singleton and
 * AdManager.lastShownTime, and clears "content.fail" afterwards, which the failure test sets to
 * make the download fail. open polls until the page has loaded or the reload view shows, then
 * draws the window once into an off-screen bitmap. The gesture helpers build MotionEvents in view
 * pixels, while tapPage and pixel convert document units through the drawable's base matrix and
 * scaleThreshold. Region positions, colours and counts come from the data for b001, b002 and a001,
 * and from the t250 page the last test writes.
 */
package color.fun.coloring.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.dialog2.RewardDialog;
import app.dialog2.VideoRewardDialog;
import app.paint.render.ColoringDrawable;
import app.play.util.Preferences;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The colouring screen as the grid opens it (extra "itemId"): server items come through the content
 * server stand-in, bundled ones from assets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayAreaTest {

    @Before
    public void freshDatabase() {
        // static singletons; each test has its own files
        UserDataManager.instance = null;
        // The exit test reads this static as proof that an interstitial was shown, so it starts
        // each test at 0.
        AdManager.lastShownTime = 0;
    }

    @After
    public void serverBack() {
        // Runs even when a test fails, so later downloads are not made to fail.
        System.clearProperty("content.fail");
    }

    private static ActivityController<PlayArea> open(String itemId) throws Exception {
        Intent intent = new Intent().putExtra("itemId", itemId);
        ActivityController<PlayArea> controller = Robolectric.buildActivity(PlayArea.class, intent).setup().visible();
        PlayArea area = controller.get();
        // Stops at whichever comes first: the page loaded, the reload view shown, or 500 rounds of
        // 20 ms real sleep (about 10 s).
        for (int i = 0; i < 500 && !area.loaded && area.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more second of looper time lets the UI work posted after loading run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = area.getWindow().getDecorView();
        // The bitmap is thrown away; the draw runs the window's drawing code once before the test
        // touches the page.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return controller;
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, a still tap; a second of looper
        // time then lets its results run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A pinch: one finger stays at (x, y), the other moves from (x1, y1) to (x2, y2). */
    private static void pinch(View view, float x, float y, float x1, float y1, float x2, float y2) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids 0 and 1; the first pointer's coordinates stay at (x, y) throughout.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int pointerShift = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int i = 0; i <= 10; i++) {
            // Eleven steps, i from 0 to 10, move the second finger in a straight line; for
            // example, with x1 = x + 260 and x2 = x + 600, step 5 puts it at x + 430.
            coords[1].x = x1 + (x2 - x1) * i / 10;
            coords[1].y = y1 + (y2 - y1) * i / 10;
            // The first step is ACTION_POINTER_DOWN with pointer index 1 shifted into the action's
            // index bits; the other steps are moves 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << pointerShift : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Pointer 1 lifts first, then a single-pointer ACTION_UP at the first finger's point ends
        // the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_POINTER_UP | 1 << pointerShift, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A tap on the page at a point in document units (0..2500). */
    private static void tapPage(PlayArea area, float x, float y) {
        ColoringDrawable d = area.paintView.mSvgLayerDrawable;
        // Mapping the page rectangle through the base matrix gives the page's on-screen origin. A
        // document point is then offset by scale × scaleThreshold, since document units times
        // scaleThreshold give bitmap pixels and the matrix scale turns those into screen pixels.
        RectF b = new RectF(0, 0, d.canvasSize, d.canvasHeight);
        d.baseMatrix.mapRect(b);
        float s = d.getScale(d.baseMatrix) * d.scaleThreshold;
        touch(area.paintView, b.left + x * s, b.top + y * s);
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private static int hints() {
        return UserDataManager.getInstance().getUserProperty().getHint();
    }

    private static int pixel(PlayArea area, float x, float y) {
        ColoringDrawable d = area.paintView.mSvgLayerDrawable;
        // The page bitmap is sampled at document coordinates times scaleThreshold, without the
        // view matrix.
        return d.bitmapDrawable.getBitmap().getPixel((int) (x * d.scaleThreshold), (int) (y * d.scaleThreshold));
    }

    private static void assertColour(int expected, int actual) {
        // the page bitmap is RGB_565
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 9
                && Math.abs(Color.green(expected) - Color.green(actual)) < 5 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 9);
    }

    @Test
    public void colouringEveryRegionFinishesThePicture() throws Exception {
        PlayArea area = open("b001").get();
        assertTrue(area.loaded);
        assertTrue(new File(area.resourceDir, "2.data").exists());
        assertFalse(new File(area.resourceDir, "data.zip").exists());
        assertEquals(View.GONE, area.loadingView.getVisibility());
        // b001 has four regions, r001 to r004, so the indicator's maximum is 4.
        assertEquals(4, area.progressIndicator.getMax());
        ViewGroup banner = area.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // While ads are not removed, the banner container holds exactly one view.
        assertEquals(1, banner.getChildCount());

        // the second swatch (blue, number 2), then its two squares
        area.colorRecyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("#1e88e5", area.paintView.getPickColor());
        // (1850, 650) lies in a blue square: the first fill records r002 and moves progress to 1.
        tapPage(area, 1850, 650);
        assertEquals("r002,", area.paintView.getFilledIds());
        assertEquals(1, area.progressIndicator.getProgress());
        assertColour(0xff1e88e5, pixel(area, 1850, 650));
        // (650, 1850) is blue's second square, which finishes that colour.
        tapPage(area, 650, 1850);
        // blue is done: red is picked by itself
        assertEquals("#e53935", area.paintView.getPickColor());

        // pan the page, then reset the zoom
        float[] fitted = values(area.paintView.mSvgLayerDrawable.baseMatrix);
        long t = SystemClock.uptimeMillis();
        // A one-finger drag of (40, 60) pixels must shift the base matrix's x translation by more
        // than 1.
        area.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        area.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 340, 360, 0));
        area.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 340, 360, 0));
        assertNotEquals(fitted[Matrix.MTRANS_X], values(area.paintView.mSvgLayerDrawable.baseMatrix)[Matrix.MTRANS_X], 1f);
        // a pinch (its first finger over a red square) zooms in and colours nothing
        ColoringDrawable d = area.paintView.mSvgLayerDrawable;
        float scale = d.getScale(d.baseMatrix);
        RectF b = new RectF(0, 0, d.canvasSize, d.canvasHeight);
        d.baseMatrix.mapRect(b);
        // The pinch starts on the red square at (650, 650) document units, found the same way
        // tapPage finds a point.
        float x = b.left + 650 * scale * d.scaleThreshold, y = b.top + 650 * scale * d.scaleThreshold;
        pinch(area.paintView, x, y, x + 260, y + 260, x + 600, y + 600);
        // The second finger moves from 260 to 600 px along the diagonal, more than doubling the
        // spread, so the scale must rise by over 1.5 times.
        assertTrue(d.getScale(d.baseMatrix) > scale * 1.5f);
        // Although the first finger stayed on a red square, only the two blue regions are filled.
        assertEquals("r002,r003,", area.paintView.getFilledIds());
        touch(area.resetView, 10, 10);
        // Reset brings every matrix value back to the fitted one within 0.01.
        assertArrayEquals(fitted, values(area.paintView.mSvgLayerDrawable.baseMatrix), 0.01f);

        // The two red squares finish the page, which saves the picture, starts Completed and
        // finishes PlayArea.
        tapPage(area, 650, 650);
        tapPage(area, 1850, 1850);
        // Up to 20 rounds, each of 50 ms real sleep plus 1 s of looper time, allow for the save to
        // complete.
        for (int i = 0; i < 20 && !area.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Intent next = Shadows.shadowOf(area.getApplication()).getNextStartedActivity();
        assertEquals(Completed.class.getName(), next.getComponent().getClassName());
        assertEquals("b001", next.getStringExtra("itemId"));
        assertTrue(area.isFinishing());
        MyArtEntity art = UserDataManager.getInstance().getMyArt("b001");
        assertEquals("completed", art.getStatus());
        // All four region ids are stored; split drops the empty string after the trailing comma.
        assertEquals(4, art.getFilledIds().split(",").length);
        assertTrue(new File(area.resourceDir, "3.png").length() > 0);
        assertTrue(new File(area.resourceDir, "5.jpg").length() > 0);
    }

    @Test
    public void leavingSavesProgressAndReopeningRestoresIt() throws Exception {
        // a001 is bundled: its data comes from assets, not from the server
        ActivityController<PlayArea> controller = open("a001");
        PlayArea area = controller.get();
        assertTrue(area.loaded);
        // (1250, 1300) lies in a001's region r001.
        tapPage(area, 1250, 1300);
        assertEquals("r001,", area.paintView.getFilledIds());

        // to the background: saved on pause
        controller.pause();
        // The save on pause is awaited for up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && UserDataManager.getInstance().getMyArt("a001") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("inprogress", UserDataManager.getInstance().getMyArt("a001").getStatus());
        controller.resume();

        // red is done, the wall colour comes next; then back (through the exit interstitial)
        tapPage(area, 700, 1600);
        // The back button finishes the screen only after the exit interstitial, whose showing
        // raises lastShownTime above the 0 set in freshDatabase.
        touch(area.findViewById(R.id.back), 5, 5);
        for (int i = 0; i < 20 && !area.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(area.isFinishing());
        assertTrue(AdManager.lastShownTime > 0);
        // The only in-progress record is a001's, with both regions filled.
        MyArtEntity art = UserDataManager.getInstance().artDao.findByStatus("inprogress").get(0);
        assertEquals("a001", art.getItemId());
        assertEquals("r001,r002,", art.getFilledIds());
        assertTrue(new File(area.resourceDir, "3.png").length() > 0);
        // The first activity is torn down before the page is opened again in the same app data
        // folder.
        controller.pause().stop().destroy();

        // with ads removed since, the reopened page has no banner
        Preferences.putInt(area, "sp:remove:ads", 1);
        PlayArea again = open("a001").get();
        assertTrue(again.loaded);
        assertEquals("r001,r002,", again.paintView.getFilledIds());
        // Both saved fills are redrawn on the page, not only counted.
        assertColour(0xffe53935, pixel(again, 1250, 1300));
        assertColour(0xffffcc80, pixel(again, 700, 1600));
        assertEquals(2, again.progressIndicator.getProgress());
        ViewGroup banner = again.findViewById(R.id.banner_container);
        // The banner becomes INVISIBLE rather than GONE, and it holds no child view.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void hintSpendsOneAndVideoGivesMore() throws Exception {
        PlayArea area = open("b001").get();
        assertEquals(1, hints());
        assertEquals("1", area.hintCountText.getText().toString());
        float scale = area.paintView.mSvgLayerDrawable.getScale(area.paintView.mSvgLayerDrawable.baseMatrix);

        // Spends the one free hint, after which the counter shows "+".
        touch(area.hintView, 10, 10);
        assertEquals(0, hints());
        assertEquals("+", area.hintCountText.getText().toString());
        // zoomed in on a red square
        assertNotEquals(scale, area.paintView.mSvgLayerDrawable.getScale(area.paintView.mSvgLayerDrawable.baseMatrix), 0.01f);

        // none left: a video instead
        touch(area.hintView, 10, 10);
        assertEquals(0, hints());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoRewardDialog);
        View watch = dialog.findViewById(R.id.btn_watch_video);
        // At most three taps, stopping as soon as the dialog closes.
        for (int i = 0; i < 3 && dialog.isShowing(); i++) {
            touch(watch, 10, 10);
        }
        assertFalse(dialog.isShowing());
        // The video credits one hint, and the counter shows it.
        assertEquals(1, hints());
        assertEquals("1", area.hintCountText.getText().toString());
    }

    @Test
    public void failedDownloadShowsReloadAndRetrySucceeds() throws Exception {
        // With "content.fail" set, the b002 download fails and open stops on the reload view.
        System.setProperty("content.fail", "true");
        PlayArea area = open("b002").get();
        assertFalse(area.loaded);
        assertEquals(View.VISIBLE, area.reloadView.getVisibility());

        System.clearProperty("content.fail");
        // Retries after clearing the property, then polls loaded for about 10 s.
        touch(area.reloadView, 10, 10);
        for (int i = 0; i < 500 && !area.loaded; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(area.loaded);
        assertEquals(View.GONE, area.reloadView.getVisibility());
        assertEquals(View.GONE, area.loadingView.getVisibility());
        // Once loaded, b002 offers 3 colours.
        assertEquals(3, area.colorAdapter.getItemCount());
    }

    @Test
    public void halfwayRewardCreditsHintsAfterVideo() throws Exception {
        // a hand-made page of 250 squares, 124 of them coloured before
        File dir = new File(AppUtils.getFilesDirCanonicalPath(RuntimeEnvironment.getApplication()), "t250");
        dir.mkdirs();
        // Squares are 130 units wide on a 150-unit grid of 16 columns starting at 60. For example,
        // k = 197 sits at column 197 % 16 = 5 and row 197 / 16 = 12, so x = 60 + 750 = 810 and y =
        // 60 + 1800 = 1860; the tap below hits its centre.
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 2500 2500\">\n");
        StringBuilder filled = new StringBuilder();
        for (int k = 0; k < 250; k++) {
            String id = String.format("r%03d", k);
            svg.append("<path id=\"").append(id).append("\" fill=\"#e53935\" d=\"M").append(60 + k % 16 * 150).append(' ')
                    .append(60 + k / 16 * 150).append(" h130 v130 h-130 Z\"/>\n");
            // The first 124 ids, r000 to r123, are listed as filled, each followed by a comma.
            if (k < 124) {
                filled.append(id).append(',');
            }
        }
        try (FileWriter data = new FileWriter(new File(dir, "2.data"))) {
            data.write(svg.append("</svg>\n").toString());
        }
        try (FileWriter palette = new FileWriter(new File(dir, "1.data"))) {
            // The palette has one colour, written without "#".
            palette.write("[\"e53935\"]");
        }
        // The record stores percent 49, since 124 of 250 is 49.6%.
        UserDataManager.getInstance().saveMyArt("inprogress", "t250", filled.toString(), "#e53935", "", 49);

        PlayArea area = open("t250").get();
        assertEquals(124, area.progressIndicator.getProgress());
        // At 124 of 250 the reward view shows. Tapping square 197 brings the count to 125, half
        // the page, which hides the view and opens the RewardDialog.
        assertEquals(View.VISIBLE, area.rewardView.getVisibility());
        tapPage(area, 60 + 5 * 150 + 65, 60 + 12 * 150 + 65);
        assertEquals(View.INVISIBLE, area.rewardView.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardDialog);
        // At most three taps on the watch button, stopping as soon as the dialog closes.
        for (int i = 0; i < 3 && dialog.isShowing(); i++) {
            dialog.findViewById(R.id.btn_watch_ad).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(dialog.isShowing());
        // 3 on closing, 6 more for the video
        assertEquals(1 + 9, hints());
        assertEquals("10", area.hintCountText.getText().toString());
    }
}
