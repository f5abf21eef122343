/*
 * Forwards download progress to the play area's handler as messages: 5001 with a whole percent in
 * arg1, 5003 on finish and 5002 on error. Start and pause are ignored, and no message is sent
 * while the area has no handler.
 */
package app.play;

import android.os.Message;

import app.download.DownloadListener;
import app.download.DownloadTask;

import color.fun.coloring.play.PlayArea;

public class DownloadProgressListener extends DownloadListener {
    public final PlayArea area;

    public DownloadProgressListener(PlayArea area) {
        this.area = area;
    }
    
    @Override
    public void onStart(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
        double percent = soFarBytes * 1.0 / totalBytes * 100.0;
        // Example: 5,000 of 1,000,000 bytes is 0.5 percent and is dropped; 250,000 bytes gives
        // 25.0, which becomes arg1 = 25 after truncation.
        if (percent < 1.0) return;
        if (area.handler != null) {
            Message message = Message.obtain();
            message.what = 5001;
            message.arg1 = (int) percent;
            area.handler.sendMessage(message);
        }
    }

    @Override
    public void onPause(DownloadTask task, int soFarBytes, int totalBytes) {
    }
    
    @Override
    public void onFinished(DownloadTask task) {
        if (area.handler == null) return;
        area.handler.sendEmptyMessage(5003);
    }
    
    @Override
    public void onError(DownloadTask task, Throwable e) {
        if (area.handler == null) return;
        area.handler.sendEmptyMessage(5002);
    }
    
}
