/*
 * One shared instance is built in the static block; returning true makes the host view claim each
 * event and skip its own onTouchEvent.
 */
package app.play;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
public final class NoopTouchListener implements View.OnTouchListener {
    public static final NoopTouchListener INSTANCE;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    static {
        INSTANCE = new NoopTouchListener();
    }
}
