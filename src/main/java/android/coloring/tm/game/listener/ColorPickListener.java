/*
 * Callback that receives a picked color string, its index and a used flag.
 */
package android.coloring.tm.game.listener;

public interface ColorPickListener {

    void pick(String color, int colorIndex, boolean used);
}
