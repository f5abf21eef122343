/*
 * Supplies two-color shading pairs. A shared list starts with a default pair and two presets, and
 * addColors can extend it. The user's chosen pair is kept in StrokeIndexUtils.prefs:
 * setShadingColors writes it under two keys, and getCurrentPainter reads them back. When nothing
 * is stored or prefs is unset, getCurrentPainter falls back to the default value for each key.
 * Each getter that names a pair builds a new ShadingPainter on every call.
 */
package android.coloring.tm.game.svg;

import app.paint.render.StrokeIndexUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShadingColors {

    private final List<ShadingPainter> mColorList;
    private static ShadingColors s_ShadingColors;

    /**
     * Puts a fresh default pair at index 0, then two fixed presets; clear removes these too.
     */
    public ShadingColors() {
        List<ShadingPainter> arrayList = new ArrayList<>();
        this.mColorList = arrayList;
        arrayList.clear();
        arrayList.add(getDefault());
        arrayList.add(new ShadingPainter("#ffab1b", "#fbde77"));
        arrayList.add(new ShadingPainter("#eb3b3b", "#fb909c"));
    }

    /**
     * Created once, on first call, while holding the class lock.
     */
    public static synchronized ShadingColors Instance() {
        ShadingColors shadingColors;
        synchronized (ShadingColors.class) {
            if (s_ShadingColors == null) {
                s_ShadingColors = new ShadingColors();
            }
            shadingColors = s_ShadingColors;
        }
        return shadingColors;
    }

    public void addColors(List<ShadingPainter> list) {
        this.mColorList.addAll(list);
    }

    public void clear() {
        this.mColorList.clear();
    }

    public ShadingPainter getChristmas() {
        return new ShadingPainter("#bb2528", "#146b3a");
    }

    /**
     * A null context returns the default at once without reading prefs. Otherwise each key falls
     * back on its own, so if only the first color is stored the result is that color plus the
     * default second.
     */
    public ShadingPainter getCurrentPainter(Context context) {
        ShadingPainter defaultPainter = getDefault();
        if (context == null) {
            return defaultPainter;
        }
        String first = defaultPainter.getFirst();
        if (StrokeIndexUtils.prefs != null) {
            first = StrokeIndexUtils.prefs.getString("sp:sd:cr:x", first);
        }
        String second = defaultPainter.getSecond();
        if (StrokeIndexUtils.prefs != null) {
            second = StrokeIndexUtils.prefs.getString("sp:sd:cr:y", second);
        }
        return new ShadingPainter(first, second);
    }

    public ShadingPainter getDefault() {
        return new ShadingPainter("#287ee8", "#8bbaf5");
    }

    public List<ShadingPainter> getList() {
        return this.mColorList;
    }

    /**
     * Writes each key through its own editor with an asynchronous apply; nothing is stored when
     * prefs is null.
     */
    public void setShadingColors(Context context, String first, String second) {
        if (StrokeIndexUtils.prefs != null) {
            StrokeIndexUtils.prefs.edit().putString("sp:sd:cr:x", first).apply();
        }
        if (StrokeIndexUtils.prefs != null) {
            StrokeIndexUtils.prefs.edit().putString("sp:sd:cr:y", second).apply();
        }
    }
}
