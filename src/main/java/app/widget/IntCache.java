/*
 * A shared static map from integers to integers, created empty when the class loads.
 */
package app.widget;

import java.util.HashMap;
import java.util.Map;

public class IntCache {

    public static Map<Integer, Integer> quantityIcons;

    static {
        quantityIcons = new HashMap<>();
    }

}
