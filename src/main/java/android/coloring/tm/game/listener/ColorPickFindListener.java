/*
 * Callback that receives the point where a picked color was found.
 */
package android.coloring.tm.game.listener;

import android.graphics.PointF;

public interface ColorPickFindListener {

    void find(PointF pointF);
}
