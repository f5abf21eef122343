/*
 * Callback that signals automatic playback has finished, with no data.
 */
package android.coloring.tm.game.listener;

public interface AutoPlayFinishedListener {
    void onFinish();
}
