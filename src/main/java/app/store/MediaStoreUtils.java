/*
 * Derives the video export location from the MediaFiles path and looks up existing videos by
 * display name in MediaStore.
 */
package app.store;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import app.play.util.MediaFiles;

/**
 * Where exported videos go in the shared video collection.
 */
public class MediaStoreUtils {

    /**
     * The gallery path of the video named name; its last segment is the display name.
     */
    public static String getOutputPath(String name) {
        return MediaFiles.getVideoPath(name);
    }

    /**
     * The folder of getOutputPath below the shared storage root (MediaStore relative_path), e.g.
     * "Movies/&lt;folder&gt;".
     */
    public static String getRelativePath() {
        // Any name gives the same parent folder, and only that folder part of the path is kept.
        String folder = new File(getOutputPath("video")).getParent();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // When the gallery folder sits under the storage root, the root and its trailing separator
        // are cut off, so <root>/Pictures/ColorByNumber becomes Pictures/ColorByNumber.
        if (folder != null && folder.startsWith(root)) {
            return folder.substring(root.length());
        }
        // Reached when the folder lies outside the storage root or has no parent.
        return Environment.DIRECTORY_MOVIES;
    }

    /**
     * The content Uri of the video with this display name in the external (or internal) video
     * collection, or null when there is none.
     */
    public static Uri findVideo(Context context, boolean external, String displayName) {
        Uri collection = external ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[]{displayName}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // Only the first matching row is used; its id is appended as a path segment,
                // giving collection/<id>.
                return Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
