/*
 * Holds the palette for a coloring page in a lazily created shared instance. initColorItem parses
 * a JSON array of hex codes into two lists that hold the same item objects. mColor is the working
 * list that changeState, popColor and refreashColorList change and reorder, while mFixedColor
 * keeps every parsed item in parse order. Because the items are shared, a finished flag set
 * through one list shows in the other. clear empties both lists and drops the shared instance, so
 * the next Instance call starts fresh.
 */
package android.coloring.tm.game.svg;

import app.paint.render.SvgDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class SVGColorPick {

    private static SVGColorPick s_svg_color_pick;
    /**
     * Working list, which the methods below reorder and shrink.
     */
    private final List<SvgDocument.ColorItem> mColor = new ArrayList<>();
    private final List<SvgDocument.ColorItem> mFixedColor = new ArrayList<>();

    public static SVGColorPick Instance() {
        if (s_svg_color_pick == null) {
            s_svg_color_pick = new SVGColorPick();
        }
        return s_svg_color_pick;
    }

    /**
     * Marks only the first case-insensitive match; an unknown color changes nothing.
     */
    public void changeState(String color, boolean checked) {
        for (int i = 0; i < mColor.size(); i++) {
            if (mColor.get(i).color.equalsIgnoreCase(color)) {
                mColor.get(i).finished = checked;
                return;
            }
        }
    }

    public boolean checkColorState(String color) {
        for (int i = 0; i < mColor.size(); i++) {
            if (mColor.get(i).color.equalsIgnoreCase(color) && mColor.get(i).finished) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers still holding the old instance keep an empty object, while Instance() will build a
     * new one.
     */
    public void clear() {
        mColor.clear();
        mFixedColor.clear();
        s_svg_color_pick = null;
    }

    /**
     * Returns the live list, so edits by the caller change this palette directly.
     */
    public List<SvgDocument.ColorItem> getColorList() {
        return mColor;
    }

    /**
     * Yields the first unfinished color in the current order, or an empty string when every item
     * is finished or the list is empty.
     */
    public String getFirstColor() {
        for (int i = 0; i < mColor.size(); i++) {
            if (!mColor.get(i).finished) {
                return mColor.get(i).color;
            }
        }
        return "";
    }

    public List<SvgDocument.ColorItem> getFixedColorList() {
        return mFixedColor;
    }

    public void initColorItem(String json) {
        mColor.clear();
        mFixedColor.clear();
        try {
            // An unparsable string throws here, so both lists stay empty after the clears above.
            JSONArray array = new JSONArray(json);
            int i = 0;
            while (i < array.length()) {
                SvgDocument.ColorItem colorItem = new SvgDocument.ColorItem();
                int nextIndex = i + 1;
                // Indexes are 1-based and follow array order: ["FF0000","00ff00"] gives #ff0000 at
                // index 1 and #00ff00 at index 2.
                colorItem.index = nextIndex;
                colorItem.finished = false;
                colorItem.color = "#" + array.optString(i).toLowerCase();
                mColor.add(colorItem);
                // The same object goes into both lists, so the finished flags stay in step.
                mFixedColor.add(colorItem);
                i = nextIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first match from the working list only; mFixedColor still holds that item.
     */
    public void popColor(String color) {
        for (int i = 0; i < mColor.size(); i++) {
            if (mColor.get(i).color.equalsIgnoreCase(color)) {
                mColor.remove(i);
                return;
            }
        }
    }

    /**
     * Moves finished items to the end and keeps the relative order within each group. Removal goes
     * through the iterator so the loop does not fail mid-iteration.
     */
    public void refreashColorList() {
        ArrayList<SvgDocument.ColorItem> checkedList = new ArrayList<>();
        Iterator<SvgDocument.ColorItem> it = mColor.iterator();
        while (it.hasNext()) {
            SvgDocument.ColorItem next = it.next();
            if (next.finished) {
                checkedList.add(next);
                it.remove();
            }
        }
        mColor.addAll(checkedList);
    }
}
