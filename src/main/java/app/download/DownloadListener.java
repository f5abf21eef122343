/*
 * Subclasses must implement all five callbacks. DownloadTask passes totalBytes from
 * Content-Length, which is -1 when the server sends no length.
 */
package app.download;

/**
 * Events of one DownloadTask. They arrive on the download's worker thread.
 */
public abstract class DownloadListener {
    public abstract void onStart(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onProgress(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onPause(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onFinished(DownloadTask task);

    public abstract void onError(DownloadTask task, Throwable e);
}
