/*
 * Adds a view on top of the activity's decor view and fades it in from transparent to opaque over
 * fadeMs.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.helper.AppHelper;

/**
 * Shows a view over the whole window, on the decor view, replacing any overlay with the same id.
 */
public class OverlayUtil {
    public static void show(Activity activity, View view, int viewId, int fadeMs, EventBus.Callback callback) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View old = decorView.findViewById(viewId);
        if (old != null) {
            decorView.removeView(old);
        }
        // The id is set before adding, so the next show call with this id finds and replaces the
        // view, keeping at most one overlay per id.
        view.setId(viewId);
        decorView.addView(view);
        AppHelper.fadeIn(view, 0F, 1F, fadeMs);
    }
}
