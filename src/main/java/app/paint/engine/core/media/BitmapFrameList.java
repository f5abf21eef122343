/*
 * Walks a list owned by the caller with a cursor. The list is held by reference, so later changes
 * to it show through.
 */
package app.paint.engine.core.media;

import android.graphics.Bitmap;

import java.util.List;

import app.video.ImageSource;

/**
 * The video frames, handed out one by one.
 */
public class BitmapFrameList implements ImageSource<Bitmap> {
    public final List<Bitmap> frames;
    public int position = 0;

    public BitmapFrameList(List<Bitmap> frames) {
        this.frames = frames;
    }

    @Override
    public void prepare() {
        position = 0;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Bitmap getBitmap() {
        // Past the last frame it returns null until prepare rewinds the cursor to 0.
        if (position >= frames.size()) {
            return null;
        }
        return frames.get(position++);
    }
}
