/*
 * Integer arithmetic truncates: pure red gives 299 × 255 / 1000 = 76, and white gives exactly 255.
 */
package app.paint.render.core.color;

import android.graphics.Color;

public class ColorLuminance {

    /**
     * Perceived brightness 0..255 of a colour: (299 R + 587 G + 114 B) / 1000. Alpha is ignored.
     */
    public static int luminance(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }
}
