/*
 * Builds the gallery paths for exported pictures and videos and writes those files, hiding the
 * split between MediaStore inserts on newer Android and direct file writes on older versions. The
 * path helpers feed openGalleryFile, which returns an OutputStream either way. On older versions,
 * scan then registers the plain file with the media scanner. Pictures are taken from the finished
 * JPG that AppUtils.getJpgPath names for an item, optionally stamped with a watermark.
 */
package app.play.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import color.fun.coloring.book.color.by.number.R;

import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Exported pictures and videos in the gallery: Pictures/&lt;FOLDER&gt;/&lt;name&gt;.png and .mp4.
 * From API 29 they are written through MediaStore, below that as plain files followed by a media
 * scan.
 */
public class MediaFiles {
    private static final String FOLDER = "ColorByNumber";

    public static String getImagePath(String name) {
        // For example, name "42" gives <public Pictures>/ColorByNumber/42.png.
        return getGalleryDir() + File.separator + name + ".png";
    }

    public static String getVideoPath(String name) {
        // Videos go in the same Pictures folder as images, only with the .mp4 extension.
        return getGalleryDir() + File.separator + name + ".mp4";
    }

    public static String getVideoDataPath(String name) {
        // Alias of getVideoPath.
        return getVideoPath(name);
    }

    /**
     * Where AppUtils.copyMediaFile copies a video below API 29.
     */
    public static String getGalleryPath(String name) {
        return getVideoPath(name);
    }

    /**
     * Writes the finished picture of itemId (its 5.jpg) to the gallery file at path, with the
     * watermark in the bottom-right corner when asked. Errors are printed.
     */
    public static void saveImageFile(Context context, String path, String itemId, boolean watermark) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getJpgPath(context, itemId));
            if (watermark) {
                // decodeFile returns an immutable bitmap and Canvas can draw only into a mutable
                // one, so a mutable ARGB_8888 copy is made first.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap mark = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad_h);
                // The mark is drawn at the picture's width minus the mark's width and height minus
                // its height; for example, a 1000x1000 picture and a 200x80 mark put it at (800,
                // 920).
                new Canvas(bitmap).drawBitmap(mark, bitmap.getWidth() - mark.getWidth(), bitmap.getHeight() - mark.getHeight(), null);
            }
            OutputStream out = openGalleryFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, "image/png");
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // scan does nothing from API 29 on, where the MediaStore insert has already indexed
            // the file.
            scan(context, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exportImage(Activity activity, String path, String itemId, boolean watermark) {
        saveImageFile(activity, path, itemId, watermark);
    }

    public static void copyMediaToGallery(Activity activity, String path, String itemId, boolean watermark) {
        saveImageFile(activity, path, itemId, watermark);
    }

    /**
     * Copies the video at source into the gallery as name.mp4 (AppUtils.copyMediaFile, API 29 and
     * above).
     */
    public static void copyToGallery(Context context, String source, String name) throws IOException {
        InputStream in = new FileInputStream(source);
        // The file is opened in the video collection through the same path helper, so it lands
        // beside the exported pictures.
        OutputStream out = openGalleryFile(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getVideoPath(name), "video/mp4");
        byte[] buffer = new byte[4096];
        int read;
        // Copies in 4 KB chunks until read returns -1 at end of file; only the bytes actually read
        // are written.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    private static String getGalleryDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + FOLDER;
    }

    /**
     * Opens the gallery file at path for writing. Through MediaStore an older entry of the same
     * name is removed first, as a plain file overwrites its old content.
     */
    private static OutputStream openGalleryFile(Context context, Uri collection, String path, String mimeType) throws IOException {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            // The delete matches on display name only, so a file of the same name in any folder of
            // that collection is removed too.
            resolver.delete(collection, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()});
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // RELATIVE_PATH places the entry in Pictures/ColorByNumber, even when the collection
            // is the video one.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER);
            return resolver.openOutputStream(resolver.insert(collection, values));
        }
        // FileOutputStream does not create missing directories, so the folder is made first;
        // mkdirs does nothing when it already exists.
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }

    /**
     * Below API 29 a plain file only shows in the gallery once the media scanner indexed it.
     */
    private static void scan(Context context, String path) {
        if (Build.VERSION.SDK_INT < 29) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
