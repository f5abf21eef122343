/*
 * Callback that receives an integer progress value as painting advances.
 */
package android.coloring.tm.game.listener;

public interface PaintProgressListener {
    void onProgress(int progress);
}
