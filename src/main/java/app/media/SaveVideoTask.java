/*
 * Encodes images from an ImageSource into a video file in the background, then copies a video into
 * the MediaStore video collection on the main thread. doInBackground prepares the source, sizes
 * and configures ImageEncoder from the first bitmap, encodes it and releases the encoder in every
 * case, publishing progress 1, 2 and 100. onPostExecute needs the callback to be a SaveRequest,
 * which supplies the context, the source and target paths, and the Handler that receives 10011 on
 * completion or -10011 with an error text.
 */
package app.media;

import app.store.MediaStoreUtils;
import app.store.SaveRequest;
import app.video.ImageSource;
import app.video.TaskCallbacks;
import app.callback.Callback;
import app.video.encoder.ImageEncoder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveVideoTask extends AsyncTask implements TaskCallbacks {
    public static final int RESULT_NONE = 0;
    public final ImageSource<Bitmap> source;
    public final Callback callback;
    public final int fps;
    public final String filePath;
    public final int bitRate;


    public SaveVideoTask(ImageSource<Bitmap> source, int fps, Callback<String> callback, String filePath, int bitRate) {
        this.callback = callback;
        this.source = source;
        this.fps = fps;
        this.filePath = filePath;
        this.bitRate = bitRate;
    }

    /**
     * Exposes AsyncTask's protected publishProgress, boxing the value in a one-element array.
     */
    public void reportProgress(int progress) {
        publishProgress(new Integer[]{progress});
    }

    @Override
    public Object doInBackground(Object[] voids) {
        // The task passes itself as the encoder's callbacks, and filePath names the encoder's
        // output file.
        ImageEncoder encoder = new ImageEncoder(source, fps, new File(filePath), bitRate, this);
        try {
            if (source instanceof ImageSource) {
                source.prepare();
            }
            // An empty source produces no encoding, but the finally block still releases the
            // encoder and reports 100.
            if (source.getCount() > 0) {
                reportProgress(1);
                Bitmap bm = source.getBitmap();
                if (null != bm) {
                    // The frame size comes from the first bitmap, rounded by alignSize; configure
                    // must come before encode.
                    int iw = encoder.alignSize(bm.getWidth());
                    int ih = encoder.alignSize(bm.getHeight());
                    encoder.configure(iw, ih);
                    reportProgress(2);
                    encoder.encode(bm);
                }
            }
        } finally {
            // Runs on success and on failure, so the encoder is released and progress reaches 100
            // even when an exception escapes.
            encoder.release();
            reportProgress(100);
        }
        return "";
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        if (values.length > 0 && values[0] != null && callback != null) {
            values[0].toString();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) {
            SaveRequest request = (SaveRequest) callback;
            Message message = Message.obtain();
            message.what = -10011;
            message.obj = "结果为空!";
            request.handler.sendMessage(message);
        }
        //把视频文件转移到视频列表文件夹
        SaveRequest request = (SaveRequest) callback;
        Context context = request.context;
        String videoPath = request.videoPath;
        String targetPath = request.targetPath;
        try {
            ContentResolver resolver = context.getContentResolver();
            OutputStream stream = null;
            Uri uri = null;
            try {
                // The display name is the last path segment of the output path derived from
                // targetPath, so a/b/clip.mp4 gives clip.mp4.
                String outputPath = MediaStoreUtils.getOutputPath(targetPath);
                String displayName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
                String relativePath = MediaStoreUtils.getRelativePath();
                // These keys are MediaStore's display name, MIME type and relative path columns.
                ContentValues values = new ContentValues();
                values.put("_display_name", displayName);
                values.put("mime_type", "video/mp4");
                values.put("relative_path", relativePath);
                Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // copy only when the video is not in the collection yet
                if (MediaStoreUtils.findVideo(context, true, displayName) == null) {
                    // insert creates the record, and its Uri is kept so that a later failure can
                    // delete it.
                    uri = resolver.insert(collection, values);
                    if (uri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }
                    stream = resolver.openOutputStream(uri);
                    if (stream == null) {
                        throw new IOException("Failed to get output stream.");
                    }
                    // Copies in 4 KB chunks until read returns -1; the try-with-resources closes
                    // the input file.
                    try (FileInputStream input = new FileInputStream(videoPath)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            stream.write(buffer, 0, read);
                        }
                    }
                    stream.flush();
                    stream.close();
                }
            } catch (IOException e) {
                // Removes a record that was created but not fully written.
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                // Rethrown to the outer catch, which reports the failure instead of the completion
                // message.
                throw e;
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = -10011;
            message.obj = e.getMessage();
            request.handler.sendMessage(message);
            return;
        }
        // 10011 is sent when the copy succeeded or was skipped because the display name already
        // exists.
        Message message = Message.obtain();
        message.what = 10011;
        request.handler.sendMessage(message);
    }
}
