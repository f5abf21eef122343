/*
 * Builds a full-width bar as tall as the system status bar and filled with color, with a fixed id
 * for later lookup; it is only returned, so the caller has to add it to a layout.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.widget.StatusBarUtil;

import color.fun.coloring.book.color.by.number.R;

/**
 * Makes the view that stands in for the status bar at the top of the content.
 */
public class StatusBarFactory {
    public static View createView(Activity activity, int color) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity)));
        view.setBackgroundColor(color);
        view.setId(R.id.viewTopPadding);
        return view;
    }
}
