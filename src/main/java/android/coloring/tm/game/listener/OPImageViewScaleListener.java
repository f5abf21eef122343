/*
 * Callback that receives the new scale factor whenever the image view scales.
 */
package android.coloring.tm.game.listener;

public interface OPImageViewScaleListener {

    void onScale(float scale);
}
