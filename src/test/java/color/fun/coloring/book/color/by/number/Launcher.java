/*
 * Runs the app as a standalone program. main starts a ContentServer, sets "content.host", runs
 * this class's single test through JUnitCore, prints any failure traces and exits with 0 or 1. The
 * test registers GalleryProvider under the "media" authority and advances MainActivity until
 * mainStarted. It then gives the home 3 more seconds and draws the window, plus any showing
 * dialog, into one bitmap written out as a PNG.
 */
package color.fun.coloring.book.color.by.number;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import color.fun.coloring.play.GalleryProvider;
import server.ContentServer;

/**
 * Starts the app under Robolectric, its host here: the content-server and gallery stand-ins, then
 * MainActivity through the splash to the home, whose screen goes to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) throws Exception {
        ContentServer server = new ContentServer().start();
        System.setProperty("content.host", server.host());
        System.out.println("content server at " + server.baseUrl());
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Idles the main looper in 100 ms steps, at most 300 of them (30 s of looper time), until
        // the splash has handed over; the test continues either way.
        for (int i = 0; i < 300 && !activity.mainStarted; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size once the activity has been made visible, and
        // ARGB_8888 keeps full colour for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // a dialog (the privacy prompt on a first run) is a window of its own, over the home
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument 100 has no effect on the lossless PNG format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home shown: " + file);
    }
}
