/*
 * Gives a view a press animation. The view shrinks to 80% on touch down and returns to full size
 * on release or cancel, each over 60 ms, and only a release fires the tap callback.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {
    public View view;
    public ScaleTouchCallback callback;

    public void attach(View target, ScaleTouchCallback scaleTouchCallback) {
        view = target;
        callback = scaleTouchCallback;
        target.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(60).start();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
            // This fires on any release, even when the finger has moved outside the view.
            callback.onTap();
        } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
        }
        // Consuming every event means the view's own click handling never runs.
        return true;
    }

    public interface ScaleTouchCallback {
        void onTap();
    }
}
