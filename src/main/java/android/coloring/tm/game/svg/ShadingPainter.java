/*
 * A plain holder: the constructor stores both strings unchecked, and the getters return the public
 * fields as they currently stand.
 */
package android.coloring.tm.game.svg;

/**
 * The two "#rrggbb" colours of the checkerboard brush that marks the selected colour's regions.
 */
public class ShadingPainter {
    public String first;
    public String second;

    public ShadingPainter(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
