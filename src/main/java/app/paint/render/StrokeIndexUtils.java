/*
 * Maps a path size to a label slot key in decimal form; ColoringDrawable uses it to find the
 * stroke group a painted path leaves and the label picture to re-record.
 */
package app.paint.render;

import android.content.SharedPreferences;

public class StrokeIndexUtils {

    public static SharedPreferences prefs;

    /**
     * Larger paths get lower slots: above 60 gives 0, (40,60] gives 1, (30,40] gives 2, (20,30]
     * gives 4, (15,20] gives 8, (10,15] gives 12, and 10 or less gives 14. A size of 18 returns
     * "8"; NaN fails every test and keeps the default 14.
     */
    public static String strokeIndexFor(float size) {
        int keyIndex = 14;
        if (size >= 194) {
            keyIndex = 0;
        } else if (size <= 194 && size > 140) {
            keyIndex = 0;
        } else if (size <= 140 && size > 100) {
            keyIndex = 0;
        } else if (size <= 100 && size > 90) {
            keyIndex = 0;
        } else if (size <= 90 && size > 80) {
            keyIndex = 0;
        } else if (size <= 80 && size > 70) {
            keyIndex = 0;
        } else if (size <= 70 && size > 60) {
            keyIndex = 0;
        } else if (size <= 60 && size > 55) {
            keyIndex = 1;
        } else if (size <= 55 && size > 50) {
            keyIndex = 1;
        } else if (size <= 50 && size > 45) {
            keyIndex = 1;
        } else if (size <= 45 && size > 40) {
            keyIndex = 1;
        } else if (size <= 40 && size > 35) {
            keyIndex = 2;
        } else if (size <= 35 && size > 30) {
            keyIndex = 2;
        } else if (size <= 30 && size > 25) {
            keyIndex = 4;
        } else if (size <= 25 && size > 20) {
            keyIndex = 4;
        } else if (size <= 20 && size > 15) {
            keyIndex = 8;
        } else if (size <= 15 && size > 10) {
            keyIndex = 12;
        } else if (size <= 10 && size > 5) {
            keyIndex = 14;
        } else if (size <= 5) {
            keyIndex = 14;
        }
        return String.valueOf(keyIndex);
    }
}
