/*
 * Callback that reports an integer status and a message when drawable setup completes.
 */
package android.coloring.tm.game.listener;

public interface InitPaintDrawableListener {
    void onResult(int status, String message);
}
