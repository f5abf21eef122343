/*
 * Static helpers used across the screens. Every event call funnels into AnalyticsHub.instance as
 * either a bare event or an event with one string parameter; the many method names are aliases of
 * those two. Besides logging, the class holds a double-click guard whose lastClickTime is shared
 * by every caller, screen-size and debug checks, and the storage-permission gate for older
 * Android. It also removes a picture's saved progress and looks up or creates MediaStore entries
 * for exported files.
 */
package app.play.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsHub;
import app.callback2.CompletionCallback;
import app.play.init.MyArtDialog;
import app.userdata.UserDataManager;
import app.util.AppUtils;

/**
 * Event logging, forwarded to AnalyticsHub, plus the small view and file helpers the screens
 * share.
 */
public class Analytics {
    /**
     * Uptime of the last click that isFastClick let through.
     */
    private static long lastClickTime;

    public static void logEvent(String event) {
        AnalyticsHub.instance.logEvent(event);
    }

    /**
     * Same as logEventWithParam; the parameter is passed through unchanged.
     */
    public static void logEvent(String event, String param) {
        AnalyticsHub.instance.logEventWithParam(event, param);
    }

    public static void logEventWithParam(String event, String param) {
        AnalyticsHub.instance.logEventWithParam(event, param);
    }

    public static void logEventParam(String event, String param) {
        AnalyticsHub.instance.logEventWithParam(event, param);
    }

    /**
     * The value reaches AnalyticsHub as an ordinary parameter, exactly as in logEventWithParam.
     */
    public static void logEventWithValue(String event, String value) {
        AnalyticsHub.instance.logEventWithParam(event, value);
    }

    public static void trackEvent(String event) {
        AnalyticsHub.instance.logEvent(event);
    }

    public static void trackEventWithParam(String event, String param) {
        AnalyticsHub.instance.logEventWithParam(event, param);
    }

    public static void logAction(String action) {
        AnalyticsHub.instance.logEvent(action);
    }

    /**
     * Nothing to set up: every helper here reads what it needs from the context it is given.
     */
    public static void init(Context context) {
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout, and the size constants rise in order,
        // so one >= comparison covers every size from LARGE up; a phone reporting NORMAL falls
        // below and gives false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True for a click within 500 ms of the last one let through, which callers then ignore.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // A blocked click leaves lastClickTime alone, so the window counts from the last accepted
        // click: accepted at 1000 ms, a click at 1300 is blocked and one at 1600 passes.
        // uptimeMillis is used so wall-clock changes cannot skew the gap.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isClickBlocked() {
        // Same guard and same shared timestamp as isFastClick, so a click accepted here also
        // starts a new 500 ms window for every other caller.
        return isFastClick();
    }

    public static boolean isDebugMode(Context context) {
        // Reads the debuggable flag the installed package was built with, not a runtime setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when pictures may be written to the gallery. From API 29 MediaStore needs no
     * permission for the app's own files; below that, a missing storage permission is requested
     * with requestCode and false is returned.
     */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later through the activity's onRequestPermissionsResult with
        // this requestCode, so false here only means the permission is not granted yet.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    public static boolean validate(Activity activity, int requestCode) {
        // Alias of checkStoragePermission; it also triggers the request when the permission is
        // missing.
        return checkStoragePermission(activity, requestCode);
    }

    /**
     * Wipes the saved progress of the picture: its record and its progress and finished images
     * and video. The picture data itself stays for the next start.
     */
    public static void clearArtData(Context context, String itemId) {
        // Removes the database record, then the PNG, JPG and MP4 files whose paths AppUtils
        // derives from itemId.
        UserDataManager.getInstance().artDao.deleteByItemId(itemId);
        AppUtils.deleteFile(AppUtils.getPngPath(context, itemId));
        AppUtils.deleteFile(AppUtils.getJpgPath(context, itemId));
        AppUtils.deleteFile(AppUtils.getMp4Path(context, itemId));
    }

    /**
     * Opens the my-art sheet of the picture; callback runs when the sheet changed the list.
     */
    public static void openArtwork(Activity activity, String itemId, boolean completed, CompletionCallback callback) {
        // Creates and shows the dialog at once, so it has to run on the UI thread of a live
        // activity.
        new MyArtDialog(activity, itemId, completed, callback).show();
    }

    public static Uri getImageUri(Context context, String path) {
        return getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoUri(Context context, String path) {
        return getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /**
     * The content Uri of the gallery file at path, found by its file path, or a new entry for it
     * when MediaStore has none.
     */
    private static Uri getContentUri(Context context, Uri collection, String path) {
        // Matches on the DATA column, which holds the absolute file path, and uses only the first
        // row's id.
        Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Returning inside try still runs finally, so the cursor is closed on every
                    // path.
                    return ContentUris.withAppendedId(collection, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // Either no row matched or the query returned no cursor: a new entry that records only the
        // file path is inserted, and its Uri is returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(collection, values);
    }

    /**
     * Loads the tracking url in the (hidden) web view, then opens the promoted app or its store
     * page.
     */
    public static void trackLinkClick(Context context, WebView webView, String url, String packageName) {
        // loadUrl starts the request asynchronously, so the store is opened without waiting for
        // the tracking page to load.
        webView.loadUrl(url);
        AppUtils.openStoreOrPlay(context, packageName, "banner_promo");
    }
}
