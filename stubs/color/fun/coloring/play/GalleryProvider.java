// Stand-in for the device's gallery, the system MediaStore provider (authority "media"), which
// Robolectric lacks: rows in memory, bytes in files, _data made from relative_path and _display_name;
// selections are "column=?". Whoever plays the host registers it under "media".
package color.fun.coloring.play;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class GalleryProvider extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    /** The bytes of the row of that collection with that display name, or null. */
    public File file(Uri collection, String displayName) {
        try (Cursor cursor = query(collection, new String[]{"_id"}, "_display_name=?", new String[]{displayName}, null)) {
            return cursor.moveToFirst() ? new File(getContext().getCacheDir(), "media" + cursor.getLong(0)) : null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", rows.size() + 1);
        row.put("uri", uri + "/" + (rows.size() + 1));
        if (!row.containsKey("_data")) {
            row.put("_data", Environment.getExternalStoragePublicDirectory(row.getAsString("relative_path"))
                    + "/" + row.getAsString("_display_name"));
        }
        rows.add(row);
        return Uri.parse(row.getAsString("uri"));
    }

    private boolean matches(ContentValues row, Uri uri, String selection, String[] args) {
        return row != null && (uri.toString().equals(row.getAsString("uri")) || row.getAsString("uri").startsWith(uri + "/")
                && (selection == null || args[0].equals(row.getAsString(selection.replace("=?", "")))));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            if (matches(row, uri, selection, args)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(row.get(column));
                }
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.get(i), uri, selection, args)) {
                rows.set(i, null);
                count++;
            }
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment()),
                ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Changes nothing and returns 0 for every call, unlike the system MediaStore provider, which
     * updates the matching rows and returns how many changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
