/*
 * Runnable that calls Completed.loadArtwork, printing any Exception it throws so the failure does
 * not propagate to the thread running it.
 */
package app.play;

import color.fun.coloring.play.Completed;

public class CompletedSaveTask implements Runnable {

    public final Completed completed;

    public CompletedSaveTask(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void run() {
        try {
            completed.loadArtwork();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
