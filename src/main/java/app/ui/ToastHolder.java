/*
 * Static fields shared across the whole process, so a new toast can replace and cancel the
 * previous one.
 */
package app.ui;

import android.widget.Toast;

import java.util.concurrent.ScheduledFuture;

/**
 * The one toast fragments show, and the pending task that cancels it.
 */
public class ToastHolder {
    public static Toast toast;
    public static ScheduledFuture cancelTask;
}
