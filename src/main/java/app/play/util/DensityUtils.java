/*
 * A bare static field shared by all views, with no synchronization or setter.
 */
package app.play.util;

/**
 * Screen density (densityDpi / 160), cached by the first view that computes it; 0 until then.
 */
public class DensityUtils {
    public static float density;
}
