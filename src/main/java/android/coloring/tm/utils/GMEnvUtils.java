/*
 * Static, stateless helpers. ANDROID_SDK_VERSION is read once when the class loads, while isIsPad
 * asks the system configuration on every call.
 */
package android.coloring.tm.utils;

import android.content.res.Resources;
import android.os.Build;

/**
 * Device facts the colouring views size themselves by.
 */
public class GMEnvUtils {
    public static int ANDROID_SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * From this API level the colouring canvas is scaleThreshold × 2500 px; below it, 2500 px.
     */
    public static int CANVAS_SUPPORT_HARDWARE_VERSION = Build.VERSION_CODES.O;

    /**
     * Canvas pixels per document unit. OilPaintImageView centres the page on width / threshold, so
     * this must be 2.
     */
    public static float getScaleThreshold() {
        return 2f;
    }

    public static boolean isIsPad() {
        // Uses the system Resources rather than an activity's, so it needs no context. A smallest
        // width of 600 dp is the sw600dp tablet boundary and does not change with orientation.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Whether the replay video can be made; the encoder (jcodec) is pure Java, so always.
     */
    public static boolean isSaveVideo() {
        return true;
    }
}
