/*
 * Typed getters and setters over one private SharedPreferences file. Every call opens the file by
 * name from the given context, so callers need no shared instance.
 */
package app.play.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, kept in the same SharedPreferences file as AppUtils.prefs.
 */
public class Preferences {
    /**
     * Renaming the file would make every stored setting read back as its default.
     */
    private static final String NAME = "jesus_color_config";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Null when the key was never written.
     */
    public static String getString(Context context, String key) {
        // A key stored with another type throws ClassCastException here.
        return get(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static String readString(Context context, String key) {
        // Alias of getString with a null default.
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        // Alias of putInt.
        putInt(context, key, value);
    }
}
