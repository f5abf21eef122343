/*
 * Robolectric tests, drawn with native graphics at xxhdpi unless a test sets otherwise. They open
 * PlayArea on page b001, or build an OilPaintImageView directly, and check the result through
 * pixels, swatches, progress and saved user data. Helpers turn document coordinates into
 * page-bitmap pixels, two per unit, and then into view pixels through the drawable's base matrix,
 * so taps and pixel reads name points on the page. Loading is asynchronous, so tests poll up to
 * 300 times, 10 ms apart, idling the main looper between tries.
 */
package android.coloring.tm.game;

import static org.junit.Assert.*;

import android.coloring.tm.game.svg.SVGColorPick;
import android.coloring.tm.game.views.ColorPickView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.CompletedTest;
import color.fun.coloring.play.PlayArea;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The colouring views as PlayArea (and, for the replay, Completed) join them, on the hand-written
 * page b001 (gaps/play.md §3): red #e53935 is colour 1 on r001 (top left) and r004 (bottom right),
 * blue #1e88e5 colour 2 on r002 (top right) and r003 (bottom left); outlines at 50 and 1250.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class ColoringViewsTest {
    static final int WHITE = 0xffffffff, RED = 0xffe53935, BLUE = 0xff1e88e5;
    static final int SHADE1 = 0xff287ee8, SHADE2 = 0xff8bbaf5;
    Context app = RuntimeEnvironment.getApplication();
    PlayArea area;
    OilPaintImageView view;

    @Before
    public void copyPage() throws Exception {
        // a static singleton; each test has its own files
        UserDataManager.instance = null;
        File dir = new File(app.getFilesDir(), "b001");
        dir.mkdirs();
        for (String name : new String[]{"1.data", "2.data"}) {
            // The page's two stub files go into filesDir/b001, the folder each test then opens as
            // item b001.
            Files.copy(Paths.get("stubs/content/items/b001", name), new File(dir, name).toPath());
        }
    }

    void open() throws Exception {
        // setup runs create, start and resume; visible attaches the window, so the views are laid
        // out with real sizes before any drawing.
        area = Robolectric.buildActivity(PlayArea.class, new Intent().putExtra("itemId", "b001")).setup().visible().get();
        view = area.paintView;
        // Waits about 3 s for the page; idling lets results posted to the main looper run. The
        // last idle and draw leave the page fitted before the test goes on.
        for (int i = 0; i < 300 && !area.loaded; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        screen();
    }

    /** The view as drawn; the first draw fits the page to the view. */
    Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The first draw may still use the unfitted matrix, so the bitmap is cleared and drawn
        // again, and the result holds only the fitted drawing.
        bitmap.eraseColor(0);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Document point → view pixel. */
    float[] onScreen(float x, float y) {
        // Document units become page-bitmap pixels first, e.g. (650, 650) → (1300, 1300), and the
        // base matrix then maps them into the view.
        float[] p = {x * 2, y * 2};
        view.mSvgLayerDrawable.baseMatrix.mapPoints(p);
        return p;
    }

    int screenPx(Bitmap bitmap, float x, float y) {
        float[] p = onScreen(x, y);
        return bitmap.getPixel((int) p[0], (int) p[1]);
    }

    /** A pixel of the page bitmap (2 px per document unit). */
    int pagePx(float x, float y) {
        return view.mSvgLayerDrawable.bitmapDrawable.getBitmap().getPixel((int) (x * 2), (int) (y * 2));
    }

    int darkAround(Bitmap bitmap, float x, float y) {
        float[] p = onScreen(x, y);
        int dark = 0;
        // Counts pixels whose red is below 0x60 in an 81 × 81 square around the point. The tests
        // read more than 20 as a number still drawn there and 0 as none. White and the red fill do
        // not count. The square must lie inside the bitmap, or getPixel throws.
        for (int dx = -40; dx <= 40; dx++) {
            for (int dy = -40; dy <= 40; dy++) {
                if (Color.red(bitmap.getPixel((int) p[0] + dx, (int) p[1] + dy)) < 0x60) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** The palette swatch showing this number. */
    ColorPickView swatch(int number) {
        for (int i = 0; i < area.colorRecyclerView.getChildCount(); i++) {
            ColorPickView swatch = area.colorRecyclerView.getChildAt(i).findViewById(R.id.view_color_paint);
            // Only the children the RecyclerView has laid out are searched; numText is compared
            // with the number written in decimal.
            if (String.valueOf(number).equals(swatch.numText)) {
                return swatch;
            }
        }
        throw new AssertionError("no swatch " + number);
    }

    void touch(View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at one point make a tap; idling afterwards runs
        // whatever the tap posted.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    void tap(float x, float y) {
        float[] p = onScreen(x, y);
        touch(view, p[0], p[1]);
    }

    /** Equal within the RGB 565 page bitmap's precision. */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha, each
            // within 8, since RGB 565 keeps only 5 or 6 bits per channel. The message shows the
            // actual colour in hex.
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 8);
        }
    }

    /** The checkerboard has 24-unit squares from the origin; x, y at the centre of an even one. */
    void assertShaded(float x, float y) {
        // Example: (612, 612) reads page pixel (1224, 1224) for SHADE1, and (636, 612), one square
        // to the right, for SHADE2.
        assertColor(SHADE1, pagePx(x, y));
        assertColor(SHADE2, pagePx(x + 24, y));
    }

    @Test
    public void opensTheNumberedBlankPageWithItsPalette() throws Exception {
        open();
        Bitmap shot = screen();
        // Checks the white page, the outline at 1250, a number drawn in r002 and none in its upper
        // part, and two unfinished swatches.
        assertColor(WHITE, screenPx(shot, 1400, 200));
        assertTrue(Color.red(screenPx(shot, 1250, 650)) < 0x60);
        assertTrue(darkAround(shot, 1850, 650) > 20);
        assertEquals(0, darkAround(shot, 1850, 300));
        assertEquals(2, area.colorRecyclerView.getChildCount());
        assertFalse(swatch(1).hasFinish);
        assertFalse(swatch(2).hasFinish);
    }

    @Test
    public void pickingAColourShadesItsRegions() throws Exception {
        open();
        // Colour 1 is selected on open, so r001 is already shaded. Choosing the second swatch
        // shades both blue regions and leaves r001 white.
        assertShaded(612, 612);
        area.colorRecyclerView.getChildAt(1).performClick();
        assertShaded(1812, 612);
        assertShaded(612, 1812);
        assertColor(WHITE, pagePx(600, 600));
        assertEquals("#1e88e5", view.getPickColor());
    }

    /** On a small screen, where 8 px of tap tolerance are about 80 units: r001 ends at 1200. */
    @Test
    @Config(qualifiers = "mdpi")
    public void aTapFillsARegionOfTheSelectedColourOnlyAndCountsProgress() throws Exception {
        open();
        // Both taps miss with red selected: the first lands in blue r002, the second 110 units
        // past r001's end, beyond the tolerance.
        tap(1850, 650);
        tap(1310, 650);
        assertColor(WHITE, pagePx(1800, 600));
        assertShaded(612, 612);
        assertEquals("", view.getFilledIds());
        tap(650, 650);
        assertColor(RED, pagePx(600, 600));
        // Filled ids are kept as a comma-terminated list; one of four regions filled gives 25
        // percent.
        assertEquals("r001,", view.getFilledIds());
        assertEquals(0, darkAround(screen(), 650, 650));
        assertEquals(25, view.getColorPercent());
    }

    @Test
    public void finishingAColourThenAllReportsEach() throws Exception {
        open();
        tap(650, 650);
        tap(1850, 1850);
        // The 400 ms idle lets the delayed work after a colour's last region run; the selection
        // then moves to the remaining blue.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(SVGColorPick.Instance().checkColorState("#e53935"));
        assertTrue(swatch(1).hasFinish);
        assertEquals("#1e88e5", view.getPickColor());
        assertEquals(1, view.getColorsNotPaint());
        tap(1850, 650);
        tap(650, 1850);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, view.getColorsNotPaint());
        assertEquals(100, view.getColorPercent());
        assertEquals("completed", UserDataManager.getInstance().getMyArt("b001").getStatus());
    }

    @Test
    public void restoresSavedFilledIds() throws Exception {
        // Saved state: r001 and r004 filled, blue selected, red listed as finished, 50 percent.
        UserDataManager.getInstance().saveMyArt("inprogress", "b001", "r001,r004,", "#1e88e5", "#e53935;", 50);
        open();
        assertColor(RED, pagePx(600, 600));
        assertColor(RED, pagePx(1800, 1800));
        assertShaded(1812, 612);
        assertEquals(0, darkAround(screen(), 650, 650));
        assertEquals(2, area.progressIndicator.getProgress());
        assertEquals(1, view.getColorsNotPaint());
        assertEquals(50, view.getColorPercent());
        assertTrue(SVGColorPick.Instance().checkColorState("#e53935"));
        assertEquals("#1e88e5", view.getPickColor());
    }

    @Test
    public void hintCentresOnAnUnfilledRegionOfTheSelectedColour() throws Exception {
        open();
        tap(650, 650);
        // With r001 filled, the only unfilled red region is r004, so the hint must bring (1850,
        // 1850) to the view's centre within 1 px.
        touch(area.hintView, 5, 5);
        float[] p = onScreen(1850, 1850);
        assertEquals(view.getWidth() / 2f, p[0], 1);
        assertEquals(view.getHeight() / 2f, p[1], 1);
    }

    @Test
    public void replayPaintsTheFilledColoursInTheirOrder() throws Exception {
        // From here on view is this instance, so the helpers read its page.
        view = new OilPaintImageView(app);
        String ids = "r001,r002,r003,r004,";
        final List<String> events = new ArrayList<>();
        view.setInputStream(AppUtils.readSvgStream(app, AppUtils.getDataPath2(app, "b001")), true, ids, "#1e88e5", (code, message) -> {
            view.setFilledIds(ids);
            // The sort order puts blue before red, so the replay paints blue first.
            view.setAllSortColors("#1e88e5;#e53935;");
            view.setAutoPlayListener(() -> events.add("done"));
            view.autoPlay(false);
        });
        for (int i = 0; i < 300 && view.mSvgLayerDrawable == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Bitmap page = view.mSvgLayerDrawable.bitmapDrawable.getBitmap();
        // These are raw page-bitmap pixels, not pagePx: (740, 240) lies in a blue region and (240,
        // 240) in a red one. Blue appears after 150 ms while red is still white, red follows 300
        // ms later, and the finish listener fires once.
        assertColor(WHITE, page.getPixel(740, 240));
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertColor(BLUE, page.getPixel(740, 240));
        assertColor(WHITE, page.getPixel(240, 240));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertColor(RED, page.getPixel(240, 240));
        assertEquals(List.of("done"), events);
    }

    @Test
    public void restoresOnlyWholeSavedIds() throws Exception {
        // r3 is part of r30, and only r30 is saved as painted
        File data = new File(app.getFilesDir(), "b001/2.data");
        // Renaming r001 to r30 and r003 to r3 makes one id a prefix of the other, so matching
        // saved ids by substring would also fill r3.
        Files.write(data.toPath(), new String(Files.readAllBytes(data.toPath()), "UTF-8")
                .replace("r001", "r30").replace("r003", "r3").getBytes("UTF-8"));
        UserDataManager.getInstance().saveMyArt("inprogress", "b001", "r30,", "#1e88e5", "", 25);
        open();
        assertColor(RED, pagePx(600, 600));
        assertColor(WHITE, pagePx(600, 1800));
        assertTrue(darkAround(screen(), 650, 1850) > 20);
        assertEquals(1, area.progressIndicator.getProgress());
    }

    @Test
    public void countsStayRightOnRepeatedCallsAndRenders() throws Exception {
        open();
        assertEquals(4, view.getAllPathCount());
        // Calling setCSS and setFilledIds again on a loaded page must leave the totals as they
        // were: four paths, one filled, 25 percent.
        view.setCSS("path { }");
        view.setFilledIds("r001,");
        assertEquals(25, view.getColorPercent());
    }

    @Test
    public void savedProgressDrawsWithoutAFinishListener() throws Exception {
        view = new OilPaintImageView(app);
        view.setInputStream(AppUtils.readSvgStream(app, AppUtils.getDataPath2(app, "b001")), false, "r001,", "#1e88e5", (code, message) -> { });
        for (int i = 0; i < 300 && view.mSvgLayerDrawable == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Drawing into a throwaway 100 × 100 canvas is enough for the saved r001 to appear red on
        // the page.
        view.mSvgLayerDrawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertColor(RED, pagePx(600, 600));
    }

    static long poolThreads() {
        // Threads from the default thread factory of Executors are named "pool-N-thread-M";
        // counting them shows whether a worker outlived its task.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void aBadStreamReportsAFailureAndLeavesNoWorker() throws Exception {
        long before = poolThreads();
        view = new OilPaintImageView(app);
        final List<Integer> results = new ArrayList<>();
        // A truncated document must fail; the loop waits both for the result and for the worker
        // count to fall back to where it started.
        view.setInputStream(new ByteArrayInputStream("<svg".getBytes()), false, "", "", (code, message) -> results.add(code));
        for (int i = 0; i < 300 && (results.isEmpty() || poolThreads() > before); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(-1), results);
        assertTrue(poolThreads() <= before);
    }

    @Test
    public void theVideoOfAPaintedPictureHasAFramePerColourAndAFailureIsReported() throws Exception {
        UserDataManager.getInstance().saveMyArt("inprogress", "b001", "r001,r004,r002,r003,", "#1e88e5", "#e53935;#1e88e5;", 100);
        open();
        String image = AppUtils.getJpgPath(app, "b001"), video = AppUtils.getMp4Path(app, "b001");
        final List<Integer> whats = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // No JPEG exists at the image path yet, so the first call must report -1001 after a single
        // idle.
        view.downloadVideo(app, handler, "b001", video, image, R.drawable.ad_h, false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(-1001), whats);

        whats.clear();
        // With a white 1080 × 1080 JPEG at the image path, the second call goes on to write the
        // video.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        view.downloadVideo(app, handler, "b001", video, image, R.drawable.ad_h, false);
        CompletedTest.waitUntil(() -> !whats.isEmpty());
        assertEquals(List.of(10011), whats);
        // the picture first and last, one frame per colour between
        assertEquals(4, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(video))).getVideoTrack().getMeta().getTotalFrames());
    }
}
