/*
 * Turns a sequence of bitmaps into a video file by converting each one to a jcodec RGB Picture and
 * feeding it to a SequenceEncoder. Calls go configure, then encode, then release. configure sets
 * the frame size and opens the encoder, encode writes the frames while reporting progress, and
 * release finalizes the file. Without a successful configure, encoder stays null and both encode
 * and release return at once.
 */
package app.video.encoder;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;

import app.video.ImageSource;
import app.video.TaskCallbacks;

/**
 * Encodes bitmaps into an H.264 MP4 file with jcodec (pure Java, so it works on every device).
 * Every frame is scaled to the configured size. Failures are logged and end the encoding; the
 * caller goes on as if the video were written.
 */
public class ImageEncoder {
    public final ImageSource<Bitmap> source;
    public final int fps;
    public final File file;
    /**
     * 0 leaves the rate to the encoder; jcodec controls its own rate, so this is not applied.
     */
    public final int bitRate;
    public final TaskCallbacks callbacks;
    public int width;
    public int height;
    public SequenceEncoder encoder;

    public ImageEncoder(ImageSource<Bitmap> source, int fps, File file, int bitRate, TaskCallbacks callbacks) {
        this.source = source;
        this.fps = fps;
        this.file = file;
        this.bitRate = bitRate;
        this.callbacks = callbacks;
    }

    /**
     * H.264 with 4:2:0 chroma needs even sides; odd ones are rounded up.
     */
    public int alignSize(int size) {
        // Adding 1 and then clearing the low bit turns 101 into 102 and leaves 100 as 100.
        return (size + 1) & ~1;
    }

    public void configure(int width, int height) {
        this.width = width;
        this.height = height;
        try {
            // A failed open leaves encoder null, which the later calls treat as nothing to do.
            encoder = SequenceEncoder.createSequenceEncoder(file, fps);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes first, then every further frame of the source until it returns null.
     */
    public void encode(Bitmap first) {
        if (encoder == null) {
            return;
        }
        // max(1, …) avoids division by zero when the source reports no frames.
        int count = Math.max(1, source.getCount());
        int written = 0;
        try {
            for (Bitmap frame = first; frame != null; frame = source.getBitmap()) {
                encoder.encodeNativeFrame(toPicture(frame));
                written++;
                // Capped at 99, so this loop never reports 100: with count 50, frame 25 reports 50
                // and frame 50 reports 99.
                callbacks.reportProgress(Math.min(99, written * 100 / count));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the MP4 container and closes the file.
     */
    public void release() {
        if (encoder == null) {
            return;
        }
        try {
            encoder.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing encoder makes a second release, or a later encode, do nothing.
        encoder = null;
    }

    /**
     * jcodec's RGB planes hold each 0..255 component as a signed byte, value - 128.
     */
    private Picture toPicture(Bitmap frame) {
        Bitmap bitmap = frame;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // Frames of another size are scaled with filtering to width x height; frames that
            // already match are used as they are.
            bitmap = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] pixels = new int[width * height];
        // The stride equals width, so pixels holds the rows back to back.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Three interleaved bytes per pixel in R, G, B order, with alpha dropped; for example,
            // 255 becomes 127 and 0 becomes -128.
            data[3 * i] = (byte) (((pixel >> 16) & 0xff) - 128);
            data[3 * i + 1] = (byte) (((pixel >> 8) & 0xff) - 128);
            data[3 * i + 2] = (byte) ((pixel & 0xff) - 128);
        }
        return picture;
    }
}
