/*
 * Callback pair: one receives a finished result string, the other requests color-list setup.
 */
package android.coloring.tm.game.listener;

public interface ColorPaintFinishedListener {

    void finished(String initStr);

    void initColorList();
}
