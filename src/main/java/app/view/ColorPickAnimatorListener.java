/*
 * Drives a ColorPickView's selected-border width from a running ValueAnimator: each frame copies
 * the animated float into selectedBorderWidth and invalidates the view to redraw it.
 */
package app.view;

import android.animation.ValueAnimator;

public class ColorPickAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final android.coloring.tm.game.views.ColorPickView view;

    public ColorPickAnimatorListener(android.coloring.tm.game.views.ColorPickView view) {
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        view.selectedBorderWidth = (float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
