/*
 * A sequential frame provider: prepare rewinds, getCount sizes the progress, and getBitmap yields
 * frames until it returns null.
 */
package app.video;

/**
 * Frames for the video encoder, read in order.
 */
public interface ImageSource<T> {
    /**
     * Starts over at the first frame.
     */
    void prepare();

    int getCount();

    /**
     * The next frame, or null after the last.
     */
    T getBitmap();
}
