/*
 * Receives encoding progress; ImageEncoder reports values from 0 to 99.
 */
package app.video;

public interface TaskCallbacks {
    void reportProgress(int progress);
}
