/*
 * Static view and activity helpers. getTopActivity narrows ActivityTracker's front activity to a
 * BaseActivity. The fades animate the ALPHA property with ObjectAnimator, and GoneOnEnd hides the
 * view when a fade-out ends.
 */
package app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import app.ui.ActivityTracker;

import kit.base.core.ui.activity.BaseActivity;

public class AppHelper {

    /**
     * The activity in front, or null when it is not a BaseActivity.
     */
    public static BaseActivity getTopActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        // instanceof is false for null as well, so having no tracked activity also gives null.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * Makes the view visible and fades its alpha from one value to the other.
     */
    public static void fadeIn(View view, float from, float to, int durationMs) {
        // Visibility is set before the animation starts, so the fade is visible from its first
        // frame.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(durationMs).start();
    }

    /**
     * Fades the view's alpha from one value to the other, then hides it (GONE).
     */
    public static void fadeOut(View view, float from, float to, int durationMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(durationMs);
        animator.addListener(new GoneOnEnd(view));
        animator.start();
    }

    public static final class GoneOnEnd extends AnimatorListenerAdapter {
        public final View view;

        public GoneOnEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
        }
    }
}
