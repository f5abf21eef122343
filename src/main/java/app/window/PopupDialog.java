/*
 * Keeps an overlay window over one activity: the constructor builds an empty FrameLayout and
 * wrap-content layout params, and the window manager comes from that activity. showing records
 * whether decorView is attached; update and run both check it, so a layout change before
 * attaching, or a second removal, does nothing. run detaches the view and clears showing, which
 * lets the instance itself be handed to postDelayed as the timer. duration and lifecycle are held
 * here but not read by this class.
 */
package app.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small window over the activity, toast-like: not focusable and not touchable until a caller
 * clears the flag. The caller fills decorView, adds it through windowManager and sets showing.
 * run() removes it again, so the popup itself is the dismiss timer posted on HANDLER.
 */
public class PopupDialog<X> implements Runnable {
    /**
     * Shared by all instances and bound to the main looper, so posted runnables, run included,
     * execute on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public final Context context;
    public final ViewGroup decorView;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams windowParams;
    public boolean showing;
    public int duration;
    public PopupLifecycle lifecycle;

    public PopupDialog(Activity activity) {
        context = activity;
        decorView = new FrameLayout(activity);
        windowManager = activity.getWindowManager();
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Key input stays with the activity, and touches pass through to the windows below.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void update() {
        if (showing) {
            // updateViewLayout on a view that is not attached throws, hence the showing guard.
            windowManager.updateViewLayout(decorView, windowParams);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    @Override
    public void run() {
        if (showing) {
            try {
                windowManager.removeViewImmediate(decorView);
            } catch (IllegalArgumentException e) {
                // The activity went away first and took the window with it.
                e.printStackTrace();
            }
            // Cleared even when removal threw, so a later run does nothing.
            showing = false;
        }
    }

    /**
     * Typed holder for a view of the popup's content.
     */
    public interface PopupTextHolder<V extends View> {
    }
}
