/*
 * Each run opens one connection, rejects any reply other than 200, then copies the body to the
 * target in chunks of up to 8192 bytes. It reports the start, every chunk and the finish to the
 * listener. Every failure, whether from the network, the file system or a listener callback, ends
 * in onError on the same worker thread.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file over HTTP into targetFile on a worker thread, reporting to the listener.
 */
public class DownloadTask implements Runnable {
    public final String source;
    public final String targetFile;
    public final DownloadListener listener;

    public DownloadTask(String source, String targetFile, DownloadListener listener) {
        this.source = source;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    public void start() {
        // Every call starts a new thread, so calling start twice runs two downloads into the same
        // file.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Only 200 counts as success; a 204 or 206 reply also ends in onError, with the code
            // and URL in the message.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new Exception("HTTP " + code + " " + source);
            }
            int total = connection.getContentLength();
            listener.onStart(this, 0, total);
            // Creates any missing directories above the target before the file is opened for
            // writing.
            new File(targetFile).getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int soFar = 0;
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                soFar += read;
                listener.onProgress(this, soFar, total);
            }
            out.close();
            in.close();
            connection.disconnect();
            listener.onFinished(this);
        } catch (Throwable e) {
            listener.onError(this, e);
        }
    }
}
