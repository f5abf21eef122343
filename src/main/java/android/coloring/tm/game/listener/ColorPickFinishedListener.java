/*
 * Callback that receives the string content produced when color picking finishes.
 */
package android.coloring.tm.game.listener;

public interface ColorPickFinishedListener {

    void finish(String content);
}
