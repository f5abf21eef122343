/*
 * Animator listener that shows the play area's result once the animation ends; the start hook only
 * defers to the adapter.
 */
package app.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import color.fun.coloring.play.PlayArea;

public class PlayAreaAnimatorListener extends AnimatorListenerAdapter {
    public final PlayArea area;

    public PlayAreaAnimatorListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation still shows
        // the result.
        super.onAnimationEnd(animation);
        this.area.showResult();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
