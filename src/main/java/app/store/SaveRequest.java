/*
 * An immutable bundle of what a video save needs, passed along as a Callback<String>; every field
 * is final and is set only by the constructor.
 */
package app.store;

import android.content.Context;
import android.os.Handler;

import app.callback.Callback;

/**
 * Where a finished video goes: videoPath is the encoded file, targetPath the name it is given in
 * the gallery (MediaStoreUtils.getOutputPath); handler receives the result messages.
 */
public class SaveRequest implements Callback<String> {
    public final Context context;
    public final Handler handler;
    public final String targetPath;
    public final String videoPath;

    public SaveRequest(Context context, Handler handler, String targetPath, String videoPath) {
        this.context = context;
        this.handler = handler;
        this.targetPath = targetPath;
        this.videoPath = videoPath;
    }
}
