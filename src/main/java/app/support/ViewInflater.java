/*
 * Static one-liners: a LayoutInflater shortcut, string-joining helpers that differ only in how
 * many parts they take, and a linear interpolation.
 */
package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation and the string building the code does in many places.
 */
public class ViewInflater {
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, but the view is inflated against root, which
        // may be a different group; with attachToRoot true, the returned view is root itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        // Returns the builder's whole content, including earlier text: newBuilder("x") followed by
        // a and b gives "xab".
        return sb.append(a).append(b).toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatWithInt(String a, int i, String b) {
        // The int is appended as decimal text, so ("a", 3, "b") gives "a3b".
        return a + i + b;
    }

    /**
     * (a - b) * t + c; with c = b this moves from b towards a by the fraction t.
     */
    public static float lerp(float a, float b, float t, float c) {
        // For example, a=10, b=2, t=0.5 and c=2 give (10-2)*0.5+2 = 6.
        return (a - b) * t + c;
    }
}
