/*
 * Looks up the platform status bar dimension by resource name and converts it to pixels for the
 * current display.
 */
package app.widget;

import android.content.Context;

public class StatusBarUtil {

    /**
     * The system status bar height in pixels, or 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the > 0 test.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
